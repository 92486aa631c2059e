/*
 * A card type: its code is sent as cardtype, and its name labels its button.
 */
package com.qualara.mobilesdk.model;

public class PayCardModel {
	public String code;
	public String name;
}
