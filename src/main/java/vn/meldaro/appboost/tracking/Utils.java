/*
 * Helpers behind the tracking flow: network and emulator checks decide whether reports are sent,
 * and trackingData builds and posts each request. trackingData reads the referrer and advertising
 * ID from AdPreferences, three values from the bundled appb.properties asset and a device-derived
 * event ID. It returns the HTTP status, or 0 when anything throws.
 */
package vn.meldaro.appboost.tracking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.Set;

import vn.meldaro.appboost.a.ApiRequest;
import vn.meldaro.appboost.a.ApiResponse;

public class Utils {
	/**
	 * Returns true only for a connected Wi-Fi or mobile network when the permission is held; any
	 * other network type counts as unavailable.
	 */
	public static boolean isNetworkAvailable(Context context) {
		Logger.d("AppBoost", "isNetworkAvailable " + context);
		if (context
				.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED) {
			return true; // cannot check without the permission
		} else {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetworkInfo = conn.getActiveNetworkInfo();
			if (activeNetworkInfo == null) {
				return false; // mobile data off. no wifi
			} else {
				int type = activeNetworkInfo.getType();
				if (type == ConnectivityManager.TYPE_WIFI
						|| type == ConnectivityManager.TYPE_MOBILE)
					return activeNetworkInfo.isConnected(); // only wifi or
															// mobile data
				else {
					return false; // other network
				}

			}
		}
	}

	/**
	 * The literal text "null" also counts as empty, so isEmpty("null") is true while isEmpty(" ")
	 * is false.
	 */
	public static boolean isEmpty(String string) {
		boolean isEmpty = true;

		try {
			if (string == null || "".equals(string) || "null".equals(string)) {
				isEmpty = true;
			} else {
				isEmpty = false;
			}

		} catch (Exception e) {
		}

		return isEmpty;
	}

	/**
	 * Always returns three slots: sub channel, channel, campaign. A missing asset or key leaves a
	 * slot null, and an IOException is printed, not thrown.
	 */
	public static String[] loadProperties(Context context) {
		Properties property = new Properties();
		String pro[] = new String[3];
		try (InputStream stream = context.getAssets().open("appb.properties")) {
			property.load(new InputStreamReader(stream, "UTF-8"));
			pro[0] = property.getProperty(Const.SUB_CHANNEL);
			pro[1] = property.getProperty("channel");
			pro[2] = property.getProperty("campaign");

		} catch (IOException e) {
			e.printStackTrace();
		}
		return pro;
	}

	/**
	 * The URL picks the extra fields. The events endpoint gets an ID, the event name "open" and
	 * the package name. The install endpoint gets the stored referrer and advertising ID. Every
	 * request then gets the property values and the emulator flag.
	 */
	public static int trackingData(Context context, String url) {
		int status = 0;

		try {
			ApiRequest request = new ApiRequest(url);
			if (Const.API_EVENT.equals(url)) {
				request.addField(Const.EVENT_ID, Utils.getUUID());
				request.addField(Const.EVENT, "open");
				request.addField(Const.PACKAGE_NAME, context.getPackageName());
			}else if (Const.TRACK.equals(url)) {
				AdPreferences adPrefer = new AdPreferences(context);
				System.out.println("referrer " + adPrefer.getReferrer());
				request.addField(Const.REFERRER, adPrefer.getReferrer());
				request.addField(Const.ADVERTISING_ID, adPrefer.getAdId());
			}
			String pro[] = loadProperties(context);
			request.addField(Const.SUB_CHANNEL, pro[0]);
			request.addField(Const.REFCODE, pro[1]);
			request.addField(Const.CAMPAIGN, pro[2]);
			request.addField(Const.IS_EMULATOR, String.valueOf(Utils.isRunningEmulator()));
			Logger.w("getInfoads", "trackingData "+url);
			ApiResponse response = request.post();
			Logger.d("ApiResponse", "getStatusCode ok");

			// Reached only when post returns normally, so any exception leaves status at 0, which
			// callers treat as a failure.
			status = response.statusCode;
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}
	
	/**
	 * A single match on fingerprint, manufacturer, model, brand plus device, product or an x86
	 * kernel version is enough; the else-branch checks run only when neither earlier group
	 * matched.
	 */
	public static boolean isRunningEmulator() {  
	    String fingerprint = Build.FINGERPRINT;  
	    boolean isEmulator = false;  
	    boolean fingerprintMatch = fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") ||  
	    		 Build.MANUFACTURER.contains("Genymotion");
	    boolean modelMatch = Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||  
	    				Build.MODEL.contains("Android SDK built for x86");	    		 
	    		 
	    String osVersion = System.getProperty("os.version");  
  
	    if(fingerprintMatch==true||modelMatch==true){
	    	isEmulator = true;
	    }else{
	    	if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) 
	    		isEmulator = true;  
            else if ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT) || "sdk_x86".equals(Build.PRODUCT) || "vbox86p".equals(Build.PRODUCT)) 
            	isEmulator = true;
	    		
            else if (osVersion != null && osVersion.contains("x86")) 
            	isEmulator = true;	    	         
	    }
  
	    return isEmulator;  
	}
	
	/**
	 * The leading "" makes each + concatenate, so "35" is followed by the last digit of each of 13
	 * Build field lengths; a 12-character BOARD adds "2". If any field is null, the exception is
	 * printed and only "35" is returned.
	 */
	public static String getUUID() {
		StringBuilder sb = new StringBuilder();
		sb.append("35");
		try {
			sb.append(
					"" + 
					Build.BOARD.length() % 10 +
					Build.BRAND.length() % 10 +
					Build.CPU_ABI.length() % 10 + 
					Build.DEVICE.length() % 10 +
					Build.DISPLAY.length() % 10 + 
					Build.HOST.length() % 10 +
					Build.ID.length() % 10 + 
					Build.MANUFACTURER.length() % 10 +
					Build.MODEL.length() % 10 + 
					Build.PRODUCT.length() % 10 +
					Build.TAGS.length() % 10 + 
					Build.TYPE.length() % 10 +
					Build.USER.length() % 10
					);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Joins every value without keys or separators; values 1 and "a" give "1a".
	 */
	public static String dumpBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		Set<String> keys = bundle.keySet();

		if (keys != null) {
			for (String key : keys) {
				sb.append(bundle.get(key));
			}
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * The Play services lookup blocks, which is why it is called from LoadData off the UI thread;
	 * if the lookup throws, it returns an empty string.
	 */
	public static String getAdvertiserID(Context context) {
		String adId = "";
		try {
			AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient
					.getAdvertisingIdInfo(context);

			// get google advertising id
			adId = adIdInfo.getId();
		} catch (Exception e) {
			Logger.i("AppBoost", "WARNING:Google Play services SDK  is missing.");
		}

		Logger.i("Utils", "getAdvertiserID " + adId);

		return adId;

	}
	
	/**
	 * Follows redirects one hop at a time and returns the last non-empty Location header, or null
	 * if the first response has none.
	 */
	public static String loadGoogle(String url){
		String location = null;
		try {
			// follow redirects manually, keeping the last non-empty location
			while(!isEmpty(url)){
				URL uri = new URL(url);
		        HttpURLConnection connection = (HttpURLConnection)uri.openConnection();
		        connection.setInstanceFollowRedirects(false);
		        // Reading a header opens the connection; a missing header gives null, which ends
		        // the loop.
		        String header = connection.getHeaderField("location");
		        connection.disconnect();
		        url = header;
		        if(!isEmpty(header)){
		        	location = header;
		        }
			}
		        return location;
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		return location;		
	}
}
