/*
 * Shared base for the payment tabs. It keeps the character and transaction the payment is for,
 * stamps them onto request params, and serves as the response listener for the tab's request. Each
 * answer's message is written to mMessageView, which the subclass must bind in onCreateView before
 * any request can finish. A failed answer or a connection error is also passed to
 * MobileSDK.paymentError.
 */
package com.qualara.mobilesdk.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.qualara.mobilesdk.MobileSDK;
import com.qualara.mobilesdk.params.*;
import com.qualara.mobilesdk.task.BaseTask;
import com.mbzgame.mbzgamesdk.R;

/** A payment tab: shows the server's answer; a refusal reaches the game. */
abstract class BasePaymentFragment extends Fragment implements BaseTask.ResponseListener<Object> {

	private final String mGameServerId;
	private final String mCharacterID;
	private final String mCharacterLevel;
	protected final String mReferralTransaction;
	protected TextView mMessageView;

	BasePaymentFragment(String gameServerId, String characterID, String characterLevel, String referralTransaction) {
		mGameServerId = gameServerId;
		mCharacterID = characterID;
		mCharacterLevel = characterLevel;
		mReferralTransaction = referralTransaction;
	}

	/**
	 * Generic so the caller keeps its concrete params type: forCharacter(new PayCardParams(...))
	 * still returns PayCardParams, so setSerial can be called on the result.
	 */
	protected <P extends GetPaymentConfigParams> P forCharacter(P params) {
		params.setGameserverid(mGameServerId);
		params.setCharacterid(mCharacterID);
		params.setCharacterlevel(mCharacterLevel);
		params.setGameTransactionId(mReferralTransaction);
		return params;
	}

	@Override
	public void onFinished(boolean isSuccess, int code, String message, Object data) {
		mMessageView.setText(message);
		if (!isSuccess) {
			MobileSDK.getInstance().paymentError(message);
		}
	}

	@Override
	public void onError(ApiError e) {
		// Routed through onFinished with code 0, so a connection failure is shown and reported the
		// same way as a refusal.
		onFinished(false, 0, getString(R.string.error_msg_cannot_connect_to_server), null);
	}
}
