/*
 * Adds the fields that the payment requests share: game server id, character id and level, and the
 * game transaction, which is sent under the name transactionid.
 */
package com.qualara.mobilesdk.params;

import android.content.Context;

public class GetPaymentConfigParams extends BaseParams {

	public GetPaymentConfigParams(Context context) {
		super(context);
	}

	public void setGameserverid(String gameServerId) {
		put("gameserverid", gameServerId);
	}

	public void setGameTransactionId(String transactionId) {
		put("transactionid", transactionId);
	}

	public void setCharacterid(String characterId) {
		put("characterid", characterId);
	}

	public void setCharacterlevel(String characterLevel) {
		put("characterlevel", characterLevel);
	}
}
