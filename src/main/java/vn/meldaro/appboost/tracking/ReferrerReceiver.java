package vn.meldaro.appboost.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle inteBundle = intent.getExtras();
		System.out.println("ReferrerReceiver onReceive " + inteBundle);
		if (inteBundle != null) {
			AdPreferences adPrefer = new AdPreferences(context);
			Log.w("ReferReceiver", "referrer "+inteBundle.getString("referrer"));
			adPrefer.setReferrer(inteBundle.getString("referrer"));
		}

	}

}
