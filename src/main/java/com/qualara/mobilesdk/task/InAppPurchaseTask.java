/*
 * Posts a completed store purchase to payment/iap; the answer's data stays untyped.
 */
package com.qualara.mobilesdk.task;

import android.content.Context;

import com.qualara.mobilesdk.model.BaseResponseModel;

public class InAppPurchaseTask extends BaseTask<Object> {

	public InAppPurchaseTask(Context context, ResponseListener<Object> listener) {
		super(context, "payment/iap", BaseResponseModel.class, listener, null);
	}
}
