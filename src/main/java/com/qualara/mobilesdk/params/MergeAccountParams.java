/*
 * Form fields for the account merge request: location, username, raw password, session token,
 * mobile and email. Each setter stores one field, and a field set to null is left out of the body.
 */
package com.qualara.mobilesdk.params;

import android.content.Context;

public class MergeAccountParams extends BaseParams {

	public MergeAccountParams(Context context) {
		super(context);
	}

	public void setLatitude(String latitude) {
		put("latitude", latitude);
	}

	public void setLongitude(String longitude) {
		put("longitude", longitude);
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public void setRawpass(String rawpass) {
		put("rawpass", rawpass);
	}

	public void setToken(String token) {
		put("token", token);
	}

	public void setMobile(String mobile) {
		put("mobile", mobile);
	}

	public void setEmail(String email) {
		put("email", email);
	}
}
