/*
 * A store product: its id for purchase and its button label.
 */
package com.qualara.mobilesdk.model;

public class InAppBillingProductModel {
	public String id;
	public String name;
}
