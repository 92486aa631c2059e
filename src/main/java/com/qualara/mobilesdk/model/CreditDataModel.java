/*
 * In-app billing section: a show flag, the products and the billing key.
 */
package com.qualara.mobilesdk.model;

import java.util.ArrayList;

public class CreditDataModel {
	public boolean show;
	public ArrayList<InAppBillingProductModel> billingProductModels;
	public String billing_key;
}
