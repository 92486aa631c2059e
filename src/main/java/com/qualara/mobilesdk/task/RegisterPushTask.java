/*
 * Posts a push registration to push/register; the answer's data stays untyped.
 */
package com.qualara.mobilesdk.task;

import android.content.Context;

import com.qualara.mobilesdk.model.BaseResponseModel;

public class RegisterPushTask extends BaseTask<Object> {

	public RegisterPushTask(Context context, ResponseListener<Object> listener) {
		super(context, "push/register", BaseResponseModel.class, listener, null);
	}
}
