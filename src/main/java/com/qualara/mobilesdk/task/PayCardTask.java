/*
 * Posts a prepaid card to payment/card; the answer's data stays untyped.
 */
package com.qualara.mobilesdk.task;

import android.content.Context;

import com.qualara.mobilesdk.model.BaseResponseModel;

public class PayCardTask extends BaseTask<Object> {

	public PayCardTask(Context context, ResponseListener<Object> listener) {
		super(context, "payment/card", BaseResponseModel.class, listener, null);
	}
}
