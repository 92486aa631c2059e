/*
 * Holds, in one process-wide instance, the game's callback listener and two flags that
 * RegisterActivity reads to decide whether to show its mobile and email fields, and it forwards
 * SDK screen events to that listener. A successful registration is saved to preferences before the
 * listener hears of it. Push registration gets a GCM registration id, pairs it with the token of
 * the stored login session, posts both to push/register, and reports to the given listener once
 * the task finishes.
 */
package com.qualara.mobilesdk;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.qualara.mobilesdk.model.MBZUserSession;
import com.qualara.mobilesdk.params.*;
import com.qualara.mobilesdk.task.*;
import com.qualara.mobilesdk.utils.*;
import com.mbzgame.mbzgamesdk.R;

public class MobileSDK {

	public interface MobileSDKListener {
		void paymentError(String message);
		void closePaymentScreen();
		void registerSuccess(MBZUserSession session);
		void registerError(String message);
	}

	public interface OnGCMRegisterListener {
		void onGCMRegisterSuccess(String regid);
		void onGCMRegisterError(String error);
	}

	/**
	 * Created eagerly, so every getInstance call and every BaseFragmentActivity share the same
	 * listener and flags.
	 */
	private static final MobileSDK instance = new MobileSDK();
	/**
	 * The game must set this before any forwarding method runs, because each of those methods
	 * calls it without a check.
	 */
	private MobileSDKListener mListener;
	private boolean mEnableMobileReg;
	private boolean mEnableEmailReg;

	public static MobileSDK getInstance() {
		return instance;
	}

	public void setListener(MobileSDKListener listener) {
		mListener = listener;
	}

	public boolean isEnableMobileReg() {
		return mEnableMobileReg;
	}

	public void setEnableMobileReg(boolean enable) {
		mEnableMobileReg = enable;
	}

	public boolean isEnableEmailReg() {
		return mEnableEmailReg;
	}

	public void setEnableEmailReg(boolean enable) {
		mEnableEmailReg = enable;
	}

	public void paymentError(String message) {
		mListener.paymentError(message);
	}

	public void closePaymentScreen() {
		mListener.closePaymentScreen();
	}

	/**
	 * Saving first means a listener that reads PreferenceUtils during the callback already sees
	 * the new session.
	 */
	public void registerSuccess(Context context, MBZUserSession session) {
		PreferenceUtils.saveLoginResponse(context, session);
		mListener.registerSuccess(session);
	}

	public void registerError(String message) {
		mListener.registerError(message);
	}

	public void doRegisterPushNotification(final Context context, String packageName, String type,
			final OnGCMRegisterListener listener) {
		final String regId = GoogleCloudMessaging.getInstance(context).register();
		RegisterPushParams params = new RegisterPushParams(context);
		params.setRegId(regId);
		params.setPackageName(packageName);
		params.setType(type);
		// A login session must already be saved, because the token is read from it.
		params.setToken(PreferenceUtils.getLoginResponse(context).getToken());
		RegisterPushTask task = new RegisterPushTask(context, new BaseTask.ResponseListener<Object>() {

			@Override
			public void onFinished(boolean isSuccess, int code, String message, Object data) {
				// Success reports the locally obtained regId, because the data of the push
				// response is not used.
				if (isSuccess) {
					listener.onGCMRegisterSuccess(regId);
				} else {
					listener.onGCMRegisterError(message);
				}
			}

			@Override
			public void onError(ApiError e) {
				// A transport failure is reported with the generic cannot-connect text instead of
				// the exception's message.
				listener.onGCMRegisterError(context.getString(R.string.error_msg_cannot_connect_to_server));
			}
		});
		CommonUtils.executeAsyTask(task, params);
	}
}
