/*
 * Runs one scripted game session under Robolectric and prints what the screens show, with no
 * assertions. It fires the first-launch and open tracking calls and stores a login session whose
 * token is the StubServer's login answer for "guest". It then opens the payment screen for game
 * server 1 and the merge-account screen, fills in and submits the merge form, and waits until the
 * server has logged both a push registration and a /v1/install request. Each printed step also
 * lists the listener callbacks GameHost has recorded so far, and the run ends by listing every
 * request the server received.
 */
package com.qualara.example;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.google.gson.*;
import com.mbzgame.mbzgamesdk.R;
import com.qualara.mobilesdk.*;
import com.qualara.mobilesdk.activity.*;
import com.qualara.mobilesdk.model.*;
import com.qualara.mobilesdk.utils.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

import vn.meldaro.appboost.tracking.AppBoostTracking;

/** A game playing the SDK against the stand-in server; it only prints. */
@RunWith(RobolectricTestRunner.class)
public class GameExample extends GameHost {

	/**
	 * Collects, depth first, the text of this view and of each shown descendant, each as "
	 * [text]". A hidden child and its whole subtree are skipped, and a view that is not a TextView
	 * adds nothing of its own. For a layout with a visible TextView "Pay" and a gone TextView "x",
	 * the result is " [Pay]".
	 */
	private static String shown(View view) {
		String texts = view instanceof TextView ? " [" + ((TextView) view).getText() + "]" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View child = ((ViewGroup) view).getChildAt(i);
			texts += child.isShown() ? shown(child) : "";
		}
		return texts;
	}

	private void print(String step, Activity screen) {
		System.out.println(step + ":" + shown(screen.findViewById(android.R.id.content)) + "\n  the game got: " + calls);
	}

	@Test
	public void play() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		AppBoostTracking.getInstance().trackingFirstLaunch(game);
		AppBoostTracking.getInstance().trackingOpen(game);
		// Gson parses the string leniently, so the unquoted key and the single quotes are
		// accepted; only the token is set and username stays null.
		PreferenceUtils.saveLoginResponse(game, new Gson().fromJson("{token: '" + server.login("guest") + "'}", MBZUserSession.class));

		DoPaymentActivity payment = Robolectric.buildActivity(DoPaymentActivity.class, payment("1")).setup().get();
		// The pay button belongs to the card payment tab, so waiting for it means that tab has
		// been built before printing.
		waitFor(() -> payment.findViewById(R.id.payment_btn_pay) != null);
		print("Payment screen", payment);

		MergeAccountActivity merge = Robolectric.buildActivity(MergeAccountActivity.class).setup().get();
		((TextView) merge.findViewById(R.id.register_edt_account_name)).setText("hero");
		((TextView) merge.findViewById(R.id.register_edt_pass)).setText("secret");
		merge.findViewById(R.id.register_btn_register).performClick();
		// Both requests are sent off the main thread; waiting until the server has logged them
		// means the printout shows the finished merge.
		waitFor(() -> server.last("/push/register") != null && server.last("https /v1/install") != null);
		print("Merge screen, finished " + merge.isFinishing(), merge);
		System.out.println("The stand-in server received:\n  " + String.join("\n  ", server.received));
	}
}
