/*
 * Drives the payment screen against the StubServer and checks its tabs, error texts and both ways
 * to pay, using the recorded MobileSDK callbacks as evidence. The game server id picks what the
 * tests expect: 1 offers both methods, 2 only in-app billing, 3 none, and 99 is refused, while a
 * stopped server gives the cannot-connect text. open waits until the progress dialog is hidden, so
 * the screen has handled the config answer before anything is asserted.
 */
package com.qualara.mobilesdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.android.vending.billing.IabHelper;
import com.mbzgame.mbzgamesdk.R;
import com.qualara.mobilesdk.*;
import com.qualara.mobilesdk.fragment.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DoPaymentActivityTest extends GameHost {

	private DoPaymentActivity activity;

	private void open(String gameServerId) throws InterruptedException {
		activity = Robolectric.buildActivity(DoPaymentActivity.class, payment(gameServerId)).setup().get();
		waitFor(() -> !activity.mProgressDialog.isShowing());
	}

	private Fragment content() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.do_payment_content);
	}

	@Test
	public void bothMethodsShowTheTabsWhichSwitch() throws Exception {
		open("1");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.do_payment_tab_view).getVisibility());
		assertTrue(content() instanceof PaymentFragment);
		TextView billingTab = activity.findViewById(R.id.do_payment_btn_app_billing_tab);
		assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.do_payment_btn_paycard_tab)).getCurrentTextColor());
		billingTab.performClick();
		waitFor(() -> content() instanceof InAppBillingFragment);
		assertEquals(Color.RED, billingTab.getCurrentTextColor());
		// The test expects switching tabs to send closePaymentScreen to the game exactly once.
		assertEquals("[closePaymentScreen]", calls.toString());
		// The first back press returns to the card tab, and the second one finishes the screen.
		activity.onBackPressed();
		waitFor(() -> content() instanceof PaymentFragment);
		assertTrue(content() instanceof PaymentFragment);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void oneMethodNoMethodRefusalAndNoConnection() throws Exception {
		open("2");
		assertEquals(View.GONE, activity.findViewById(R.id.do_payment_tab_view).getVisibility());
		assertTrue(content() instanceof InAppBillingFragment);
		// Each open builds a new activity within the same test, so calls keeps accumulating; the
		// final assertion relies on that.
		open("3");
		see(activity, R.id.error_message, "No payment method is open on this server.");
		assertNull(content());
		open("99");
		see(activity, R.id.error_message, "Unknown game server.");
		// With the server stopped, the next open cannot connect and takes the onError path.
		server.stop();
		open("1");
		String cannotConnect = activity.getString(R.string.error_msg_cannot_connect_to_server);
		see(activity, R.id.error_message, cannotConnect);
		// Only the refusal and the connection failure reach paymentError; server 3 shows its
		// message on screen without any callback.
		assertEquals("[paymentError Unknown game server., paymentError " + cannotConnect + "]", calls.toString());
	}

	@Test
	public void paysWithACard() throws Exception {
		open("1");
		ViewGroup cardTypes = activity.findViewById(R.id.payment_card_types);
		// Checking the first of the two buttons gives id 1, which maps to the code at index 0,
		// expected here to be VTT.
		assertEquals(2, cardTypes.getChildCount());
		((RadioButton) cardTypes.getChildAt(0)).setChecked(true);
		((TextView) activity.findViewById(R.id.payment_edt_serial)).setText("1234");
		((TextView) activity.findViewById(R.id.payment_edt_pin)).setText("5678");
		activity.findViewById(R.id.payment_btn_pay).performClick();
		see(activity, R.id.payment_message, "Viettel card 1234 accepted.");
		// endsWith works because the click handler sets the card fields after the character
		// fields.
		assertTrue(server.last("/payment/card").endsWith("cardtype=VTT, serial=1234, pin=5678}"));
	}

	private void buy() throws InterruptedException {
		open("2");
		((ViewGroup) activity.findViewById(R.id.in_app_billing_products)).getChildAt(0).performClick();
		// Hands the purchase intent's result straight back with result code 0; the tests expect
		// that to count as unpaid unless IabHelper.payNextPurchase ran first.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 0, null);
	}

	@Test
	public void anUnpaidPurchaseIsReported() throws Exception {
		buy();
		see(activity, R.id.in_app_billing_message, "The purchase was not paid.");
		assertEquals("[paymentError The purchase was not paid.]", calls.toString());
	}

	@Test
	public void aPaidPurchaseIsCredited() throws Exception {
		// Must run before buy(), because the purchase result is handed back inside it.
		IabHelper.payNextPurchase();
		buy();
		see(activity, R.id.in_app_billing_message, "500 gems credited to character hero-7.");
		// The expected order follows forCharacter's setter order, followed by productid.
		assertTrue(server.last("/payment/iap").contains(
				"gameserverid=2, characterid=hero-7, characterlevel=12, transactionid=tx-1, productid=gem_500"));
	}
}
