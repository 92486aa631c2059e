/*
 * Reads the GPS provider's state and its last known fix through the system LocationManager;
 * getLocation gives null when no fix is cached, and both calls need location permission.
 */
package com.qualara.mobilesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.location.*;

public class MapUtils {

	public static boolean isEnableGPS(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static Location getLocation(Activity activity) {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}
}
