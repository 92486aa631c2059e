// Stand-in for Play's in-app billing helper: purchases end unpaid; a test's own payNextPurchase() pays one.
package com.android.vending.billing;

import android.app.Activity;
import android.content.*;

public class IabHelper {

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(Result result, Purchase purchase);
	}

	public static class Result {
		public final boolean success;
		public final String message;

		Result(boolean success, String message) {
			this.success = success;
			this.message = message;
		}
	}

	public static class Purchase {
		public final String sku;

		Purchase(String sku) {
			this.sku = sku;
		}
	}

	private static boolean sNextPurchasePaid;
	private int mRequestCode;
	private String mSku;
	private OnIabPurchaseFinishedListener mListener;

	public static void payNextPurchase() {
		sNextPurchasePaid = true;
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		mRequestCode = requestCode;
		mSku = sku;
		mListener = listener;
		activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE"), requestCode);
	}

	/**
	 * This stub ignores resultCode and data, unlike Play's helper, which reads the response code
	 * and purchase from the returned intent; here only payNextPurchase() decides the result.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mListener == null || requestCode != mRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mListener;
		mListener = null;
		boolean paid = sNextPurchasePaid;
		sNextPurchasePaid = false;
		listener.onIabPurchaseFinished(new Result(paid, paid ? "Paid." : "The purchase was not paid."), new Purchase(mSku));
		return true;
	}
}
