/*
 * Posts the merge form to account/merge; the answer's data is a user session, parsed into the
 * caller's model class.
 */
package com.qualara.mobilesdk.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.qualara.mobilesdk.model.MBZUserSession;

public class MergeAccountTask extends BaseTask<MBZUserSession> {

	public MergeAccountTask(Context context, Class<?> modelClass, ResponseListener<MBZUserSession> listener,
			ProgressDialog progressDialog) {
		super(context, "account/merge", modelClass, listener, progressDialog);
	}
}
