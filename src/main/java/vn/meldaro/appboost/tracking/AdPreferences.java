/*
 * Stores the SDK's tracking state in the app's default shared preferences: a first-launch flag, a
 * start timestamp, the install referrer and an advertising ID. Each setter writes through the one
 * editor made in the constructor and commits synchronously, so the value is saved when the call
 * returns. Getters return false, 0 or null when a key was never written.
 */
package vn.meldaro.appboost.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdPreferences {
	private final String PACKAGE = "vn.mword.sdk.tracking:";
	private SharedPreferences sharedPreferences = null;
	private SharedPreferences.Editor editor = null;
	/**
	 * PACKAGE already ends in a colon, so each key gets a double colon after the prefix; changing
	 * the prefix or separator orphans values already saved.
	 */
	private final String FIRST_LAUNCH = PACKAGE+":firstlaunch";
	private final String TIME_OUT_TRACK = PACKAGE+":timeouttrack";
	private final String REFERRER = PACKAGE+":referrer";
	private final String AD_ID = PACKAGE+":advertiserId";
	
	public AdPreferences(Context context) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = sharedPreferences.edit();
	}
	
	public boolean getFirstLaunch() {
		return sharedPreferences.getBoolean(FIRST_LAUNCH, false);
	}
	
	public void setFirstLaunch(boolean isFirstLaunch) {
		editor.putBoolean(FIRST_LAUNCH, isFirstLaunch);
		editor.commit();		
	}
	
	public long getTimeOut() {
		return sharedPreferences.getLong(TIME_OUT_TRACK, 0);
	}
	
	public void setTimeOut(long time) {
		editor.putLong(TIME_OUT_TRACK, time);
		editor.commit();		
	}

	
	public String getReferrer() {
		return sharedPreferences.getString(REFERRER, null);
	}
	
	public void setReferrer(String referrer) {
		editor.putString(REFERRER, referrer);
		editor.commit();
	}
	
	public String getAdId() {
		return sharedPreferences.getString(AD_ID, null);
	}
	
	public void setAdId(String adId) {
		editor.putString(AD_ID, adId);
		editor.commit();
	}
}
