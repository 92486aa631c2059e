/*
 * Test base that gives each test a fresh StubServer and installs a dynamic proxy as the MobileSDK
 * listener; the proxy records each callback in calls as the method name plus its first argument,
 * using the username when that argument is a session. waitFor drains the Robolectric main looper
 * between short sleeps, so results from background requests get delivered. payment builds the
 * intent that opens the payment screen for a given game server with fixed character extras, and
 * see waits for a text view to show a value before asserting it.
 */
package com.qualara.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.widget.*;

import com.qualara.mobilesdk.activity.*;
import com.qualara.mobilesdk.model.MBZUserSession;
import com.qualara.stub.StubServer;

import org.junit.*;
import org.robolectric.*;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.BooleanSupplier;

/** The game's side: the stand-in server, and a listener on MobileSDK that records each callback. */
public abstract class GameHost {

	protected StubServer server;
	protected final List<String> calls = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = new StubServer();
		MobileSDK.getInstance().setListener((MobileSDK.MobileSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {MobileSDK.MobileSDKListener.class}, (proxy, method, args) -> {
					Object arg = args == null ? "" : args[0] instanceof MBZUserSession ? ((MBZUserSession) args[0]).username : args[0];
					// trim removes the trailing space left by calls without arguments, so
					// closePaymentScreen is stored bare.
					calls.add((method.getName() + " " + arg).trim());
					return null;
				}));
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/** Runs the main looper until done, 10 s at most. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Intent payment(String gameServerId) {
		return new Intent(RuntimeEnvironment.getApplication(), DoPaymentActivity.class)
				.putExtra("PAYMENT_CHARACTER_ID", "hero-7").putExtra("GAME_SERVER_ID", gameServerId)
				.putExtra("PAYMENT_CHARACTER_LEVEL", "12").putExtra("referralTransaction", "tx-1")
				.putExtra("INAPP_PRODUCT_DRAWABLE_ID", android.R.drawable.star_on);
	}

	public static void see(Activity activity, int id, String expected) throws InterruptedException {
		waitFor(() -> expected.equals(((TextView) activity.findViewById(id)).getText().toString()));
		assertEquals(expected, ((TextView) activity.findViewById(id)).getText().toString());
	}
}
