/*
 * Requests payment/config and parses the answer into the caller's model class, with
 * PaymentConfigDataModel data.
 */
package com.qualara.mobilesdk.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.qualara.mobilesdk.model.PaymentConfigDataModel;

public class GetPaymentConfigTask extends BaseTask<PaymentConfigDataModel> {

	public GetPaymentConfigTask(Context context, Class<?> modelClass, ResponseListener<PaymentConfigDataModel> listener,
			ProgressDialog progressDialog) {
		super(context, "payment/config", modelClass, listener, progressDialog);
	}
}
