/*
 * Card payment section: a show flag and the card types.
 */
package com.qualara.mobilesdk.model;

import java.util.ArrayList;

public class PrepaidDataModel {
	public boolean show;
	public ArrayList<PayCardModel> cardModels;
}
