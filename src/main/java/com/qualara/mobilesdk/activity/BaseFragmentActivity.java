/*
 * Base for the SDK screens: it gives them the shared MobileSDK instance, a modal progress dialog
 * and an inline error line. Errors go into the layout's error_message view, which every subclass
 * layout must contain, and a failed API call always shows the generic cannot-connect text.
 */
package com.qualara.mobilesdk.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.qualara.mobilesdk.MobileSDK;
import com.qualara.mobilesdk.params.ApiError;
import com.mbzgame.mbzgamesdk.R;

public class BaseFragmentActivity extends FragmentActivity {

	protected MobileSDK mMobileSDK = MobileSDK.getInstance();
	protected ProgressDialog mProgressDialog;

	protected void showProgress(int messageId) {
		mProgressDialog = ProgressDialog.show(this, null, getString(messageId));
	}

	protected void dismissProgress() {
		// Does nothing when no dialog has been shown yet.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	protected void showErrorMessageOnLayout(String message, View focusView) {
		TextView errorView = findViewById(R.id.error_message);
		errorView.setText(message);
		errorView.setVisibility(View.VISIBLE);
		if (focusView != null) {
			focusView.requestFocus();
		}
	}

	protected void handleApiError(ApiError e) {
		// The cause inside the ApiError is not shown to the user.
		showErrorMessageOnLayout(getString(R.string.error_msg_cannot_connect_to_server), null);
	}
}
