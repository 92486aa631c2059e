/*
 * Receives a broadcast and, when it carries extras, stores their "referrer" string in
 * AdPreferences. Utils.trackingData later sends that value with the install report. A missing key
 * stores null.
 */
package vn.meldaro.appboost.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		System.out.println("ReferrerReceiver onReceive " + extras);
		if (extras != null) {
			AdPreferences adPrefer = new AdPreferences(context);
			Log.w("ReferReceiver", "referrer "+extras.getString("referrer"));
			adPrefer.setReferrer(extras.getString("referrer"));
		}

	}

}
