// Stand-in for Play services' advertising id: one random id per run.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {

	private static final Info INFO = new Info();

	public static class Info {
		private final String mId = UUID.randomUUID().toString();

		public String getId() {
			return mId;
		}
	}

	public static Info getAdvertisingIdInfo(Context context) {
		return INFO;
	}
}
