/*
 * Thin wrapper over android.util.Log; w writes regardless of isDebug, and the other levels only
 * test the flag.
 */
package vn.meldaro.appboost.tracking;

import android.util.Log;

public class Logger {
	public static boolean isDebug = true;

	// only warnings are actually written to the log
	public static void i(String TAG, String msg) {
		if (isDebug)
			;
	}

	public static void d(String TAG, String msg) {
		if (isDebug)
			;
	}

	public static void v(String TAG, String msg) {
		if (isDebug)
			;
	}

	public static void w(String TAG, String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String TAG, String msg) {
		if (isDebug)
			;
	}

}
