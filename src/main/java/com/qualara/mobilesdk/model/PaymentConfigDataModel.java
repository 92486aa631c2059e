/*
 * Gson-mapped payment config: "card" fills prepaid settings, "IAP" in-app billing settings.
 */
package com.qualara.mobilesdk.model;

import com.google.gson.annotations.SerializedName;

public class PaymentConfigDataModel{
    @SerializedName("card")
	public PrepaidDataModel prepaidDataModel;
	@SerializedName("IAP")
	public CreditDataModel creditDataModel;
}
