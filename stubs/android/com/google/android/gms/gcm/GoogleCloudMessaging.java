// Stand-in for Google Cloud Messaging: one random registration id per run.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.UUID;

public class GoogleCloudMessaging {

	private static final GoogleCloudMessaging INSTANCE = new GoogleCloudMessaging();
	private final String mRegistrationId = "gcm-" + UUID.randomUUID();

	public static GoogleCloudMessaging getInstance(Context context) {
		return INSTANCE;
	}

	public String register(String... senderIds) {
		return mRegistrationId;
	}
}
