/*
 * Push registration fields: the registration id, a type string and the session token.
 */
package com.qualara.mobilesdk.params;

import android.content.Context;

public class RegisterPushParams extends BaseParams {

	public RegisterPushParams(Context context) {
		super(context);
	}

	public void setRegId(String regId) {
		put("regid", regId);
	}

	public void setType(String type) {
		put("type", type);
	}

	public void setToken(String token) {
		put("token", token);
	}
}
