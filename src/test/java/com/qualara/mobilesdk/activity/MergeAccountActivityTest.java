/*
 * Runs MergeAccountActivity under Robolectric against the stub server inherited from GameHost.
 * open() logs a guest in on that server, saves its token as the session, enables mobile and email
 * registration and starts the activity. submit() fills the form and clicks register. The first
 * test follows a merge through to push registration. The second test checks a local refusal, a
 * server refusal and a failed connection, in that order.
 */
package com.qualara.mobilesdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;

import com.google.gson.*;
import com.mbzgame.mbzgamesdk.R;
import com.qualara.mobilesdk.*;
import com.qualara.mobilesdk.model.*;
import com.qualara.mobilesdk.utils.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MergeAccountActivityTest extends GameHost {

	private final Context app = RuntimeEnvironment.getApplication();
	private String token;
	private MergeAccountActivity activity;

	private void open() {
		token = server.login("guest");
		// Gson's lenient parsing accepts the unquoted key and single quotes, giving a session with
		// only the token set.
		PreferenceUtils.saveLoginResponse(app, new Gson().fromJson("{token: '" + token + "'}", MBZUserSession.class));
		MobileSDK.getInstance().setEnableMobileReg(true);
		MobileSDK.getInstance().setEnableEmailReg(true);
		// setup() takes the activity through create, start and resume, so the form views exist
		// before submit() touches them.
		activity = Robolectric.buildActivity(MergeAccountActivity.class,
				new Intent(app, MergeAccountActivity.class).putExtra(RegisterActivity.EXTRA_START_FROM_LOGIN, true)).setup().get();
	}

	private void submit(String accountName, String password) {
		activity.mEdtAccountName.setText(accountName);
		activity.mEdtPass.setText(password);
		// The merge assertion expects this as mobile=84 912, without the plus.
		activity.mEdtMobile.setText("+84 912");
		activity.mEdtEmail.setText("hero@mail.example");
		activity.findViewById(R.id.register_btn_register).performClick();
	}

	@Test
	public void mergesAndRegistersForPush() throws Exception {
		// The shadowed GPS fix is why the merge request carries latitude=21.5 and
		// longitude=105.25.
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(21.5);
		location.setLongitude(105.25);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		open();
		submit("hero", "secret");
		// Push registration is the last request of the flow, so waiting for it lets every
		// assertion below see the finished state.
		waitFor(() -> server.last("/push/register") != null);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The stub logs fields in arrival order, so this also fixes the order of the form fields.
		assertTrue(server.last("/account/merge").endsWith("{package_name=com.mbzgame.mbzgamesdk, latitude=21.5, longitude=105.25,"
				+ " username=hero, rawpass=secret, token=" + token + ", mobile=84 912, email=hero@mail.example}"));
		assertEquals("[registerSuccess hero]", calls.toString());
		assertEquals("hero", PreferenceUtils.getLoginResponse(app).username);
		// The regid comes from the GoogleCloudMessaging stub, whose ids start with "gcm-".
		assertTrue(server.last("/push/register").matches(".*regid=gcm-.*, type=1, token=" + token + "}"));
	}

	@Test
	public void invalidFormRefusalAndNoConnection() throws Exception {
		open();
		// An empty password is refused before any request is sent, and focus moves to the password
		// field.
		submit("hero", "");
		see(activity, R.id.error_message, activity.getString(R.string.error_msg_account_name_or_password_empty));
		assertTrue(activity.mEdtPass.isFocused());
		// open() logged "guest" in, so the stub already holds that name and answers that it is
		// taken.
		submit("guest", "secret");
		see(activity, R.id.error_message, "Account name guest is taken.");
		server.stop();
		submit("hero", "secret");
		String cannotConnect = activity.getString(R.string.error_msg_cannot_connect_to_server);
		see(activity, R.id.error_message, cannotConnect);

		assertEquals("[registerError Account name guest is taken., registerError " + cannotConnect + "]", calls.toString());
		// Only the "guest" merge arrived: the first submit stopped locally and the third could not
		// connect.
		assertEquals(1, server.received.size());
		assertFalse(activity.isFinishing());
	}
}
