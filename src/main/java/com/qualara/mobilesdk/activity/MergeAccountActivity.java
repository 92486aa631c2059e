/*
 * Reuses the registration form to merge the current session into a named account. On submit it
 * validates the form, then sends the username, password, stored login token, and optionally
 * location, mobile and email to the merge endpoint. On success it finishes, starts
 * push-notification registration, and reports through registerSuccess. Failures are shown on the
 * layout and reported as register errors.
 */
package com.qualara.mobilesdk.activity;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.qualara.mobilesdk.MobileSDK;
import com.qualara.mobilesdk.model.LoginResponseModel;
import com.qualara.mobilesdk.model.MBZUserSession;
import com.qualara.mobilesdk.params.ApiError;
import com.qualara.mobilesdk.params.MergeAccountParams;
import com.qualara.mobilesdk.task.BaseTask;
import com.qualara.mobilesdk.task.MergeAccountTask;
import com.qualara.mobilesdk.utils.CommonUtils;
import com.qualara.mobilesdk.utils.MapUtils;
import com.qualara.mobilesdk.utils.PreferenceUtils;
import com.mbzgame.mbzgamesdk.R;

public class MergeAccountActivity extends RegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Form setup comes from RegisterActivity.onCreate; only the go-to-login button is hidden
        // here.
        mBtnGoToLogin.setVisibility(View.GONE);
    }

    @Override
    protected void requestRegister() {
        showProgress(R.string.loading_msg);

        // Progress is shown before validation, so invalid input must dismiss the dialog directly
        // before returning.
        if (!isValidData()) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            return;
        }

        MergeAccountParams params = new MergeAccountParams(getApplicationContext());
        // Coordinates are sent only when GPS is enabled and a location fix is available; otherwise
        // they are left unset.
        if (MapUtils.isEnableGPS(getApplicationContext())) {
            Location location = MapUtils.getLocation(this);
            if (location != null) {
                params.setLatitude(String.valueOf(location.getLatitude()));
                params.setLongitude(String.valueOf(location.getLongitude()));
            }
        }

        params.setUsername(mEdtAccountName.getText().toString());
        params.setRawpass(mEdtPass.getText().toString());
        // The token comes from the saved login response, which ties the merge to the current
        // session.
        params.setToken(PreferenceUtils.getLoginResponse(getApplicationContext()).getToken());
        if (mMobileSDK.isEnableMobileReg()) {
            // The plus sign is stripped, so "+84901234567" is sent as "84901234567". The mobile
            // and email fields are added only when the matching registration mode is enabled.
            String mobile = mEdtMobile.getText().toString().replace("+", "");
            params.setMobile(mobile);
        }
        if (mMobileSDK.isEnableEmailReg()) {
            params.setEmail(mEdtEmail.getText().toString());
        }
        MergeAccountTask task = new MergeAccountTask(getApplicationContext(), LoginResponseModel.class,
                new BaseTask.ResponseListener<MBZUserSession>() {

                    @Override
                    public void onFinished(boolean isSuccess, int code, String message, MBZUserSession result) {
                        // Results that arrive after the activity is destroyed are dropped, so no
                        // dialog or view is touched afterward.
                        if (!mIsDestroy) {
                            dismissProgress();
                            if (isSuccess) {
                                // RESULT_OK is set only when the screen was opened from login, so
                                // only that caller receives a success result.
                                if (mIsStartFromLogin) {
                                    setResult(Activity.RESULT_OK);
                                }
                                finish();
                                // Push registration starts after finish() with empty callbacks, so
                                // its outcome does not affect the merge result.
                                mMobileSDK.doRegisterPushNotification(MergeAccountActivity.this, getPackageName(), "1",
                                        new MobileSDK.OnGCMRegisterListener() {

                                            @Override
                                            public void onGCMRegisterSuccess(String regid) {
                                            }

                                            @Override
                                            public void onGCMRegisterError(String error) {
                                            }
                                        });

                                mMobileSDK.registerSuccess(getApplicationContext(), result);
                            } else {
                                showErrorMessageOnLayout(message, null);
                                mMobileSDK.registerError(message);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiError e) {
                        if (!mIsDestroy) {
                            dismissProgress();
                            handleApiError(e);
                            mMobileSDK.registerError(getString(R.string.error_msg_cannot_connect_to_server));
                        }
                    }

                }, mProgressDialog);
        CommonUtils.executeAsyTask(task, params);
    }
}
