/*
 * Checks AppBoostTracking against the stub server: one install request carrying the referrer from
 * the INSTALL_REFERRER broadcast, open events that stop after thirty days, and loadGoogle
 * following redirects. The AdPreferences built on the same activity reads what the tracker stores.
 */
package vn.meldaro.appboost.tracking;

import static org.junit.Assert.*;

import android.app.*;
import android.content.*;

import com.qualara.mobilesdk.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppBoostTrackingTest extends GameHost {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final AdPreferences preferences = new AdPreferences(activity);

	@Test
	public void sendsTheInstallWithItsReferrerOnce() throws Exception {
		// Sent before the first-launch call, so that the install request below can carry
		// ref=utm_source=ads.
		activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads"));
		AppBoostTracking.getInstance().trackingFirstLaunch(activity);
		waitFor(preferences::getFirstLaunch);
		assertTrue(preferences.getFirstLaunch());
		// The "https " prefix shows the request came through the stub's TLS tunnel rather than as
		// plain proxied http.
		assertEquals("https /v1/install {ref=utm_source=ads, advertising_id=" + preferences.getAdId()
				+ ", sub_channel=sdk, refcode=mbzgame, campaign_id=launch, is_emulator=false}", server.received.get(0));

		AppBoostTracking.getInstance().trackingFirstLaunch(activity);
		// The sleep gives a second install request time to arrive; the count must still be one.
		Thread.sleep(5500);
		assertEquals(1, server.received.size());
	}

	@Test
	public void sendsOpensForThirtyDays() throws Exception {
		AppBoostTracking.getInstance().trackingOpen(activity);
		waitFor(() -> !server.received.isEmpty());
		assertTrue(server.last("https /v1/events").contains("event=open, package_name=" + activity.getPackageName()));

		server.received.clear();
		// Setting the timeout 31 days back puts it past the thirty-day window, so no open event
		// should be sent.
		preferences.setTimeOut(System.currentTimeMillis() - 31 * Const.DAYVALUE);
		AppBoostTracking.getInstance().trackingOpen(activity);
		Thread.sleep(1000);
		assertNull(server.last("https /v1/events"));
	}

	@Test
	public void loadGoogleReturnsTheLastLocation() {
		// The stub answers /r/3 with a redirect to /r/2, then /r/1, then /r/0, which answers 200,
		// so /r/0 is the last location.
		assertEquals("http://redirect.example/r/0", Utils.loadGoogle("http://redirect.example/r/3"));
	}
}
