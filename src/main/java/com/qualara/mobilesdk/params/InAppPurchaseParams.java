/*
 * Payment fields plus the purchased product's id, sent as productid.
 */
package com.qualara.mobilesdk.params;

import android.content.Context;

public class InAppPurchaseParams extends GetPaymentConfigParams {

	public InAppPurchaseParams(Context context) {
		super(context);
	}

	public void setProductId(String productId) {
		put("productid", productId);
	}
}
