/*
 * Stores the user session as Gson JSON under a single key in the default shared preferences.
 * Saving replaces any earlier session, and commit writes it before returning. Reading when nothing
 * has been saved gives null, because Gson returns null for a null string.
 */
package com.qualara.mobilesdk.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.qualara.mobilesdk.model.MBZUserSession;

public class PreferenceUtils {

	private static final String LOGIN_RESPONSE = "com.qualara.mobilesdk:login_response";

	public static void saveLoginResponse(Context context, MBZUserSession session) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(LOGIN_RESPONSE, new Gson().toJson(session)).commit();
	}

	public static MBZUserSession getLoginResponse(Context context) {
		String json = PreferenceManager.getDefaultSharedPreferences(context).getString(LOGIN_RESPONSE, null);
		return new Gson().fromJson(json, MBZUserSession.class);
	}
}
