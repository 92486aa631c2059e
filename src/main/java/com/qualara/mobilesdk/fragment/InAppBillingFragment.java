/*
 * Shows one button per given product; tapping a button starts a purchase through IabHelper, with
 * the referral transaction as payload, and the result comes back through onIabPurchaseFinished. A
 * failed purchase goes to the base onFinished with the helper's message. A successful one sends
 * the bought sku, the package name and the character fields to payment/iap, and the base class
 * shows the answer.
 */
package com.qualara.mobilesdk.fragment;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.android.vending.billing.IabHelper;
import com.qualara.mobilesdk.model.InAppBillingProductModel;
import com.qualara.mobilesdk.params.InAppPurchaseParams;
import com.qualara.mobilesdk.task.InAppPurchaseTask;
import com.qualara.mobilesdk.utils.CommonUtils;
import com.mbzgame.mbzgamesdk.R;

import java.util.ArrayList;

/** Buys a product through mHelper, which gets the result from the activity; the server credits it. */
public class InAppBillingFragment extends BasePaymentFragment implements IabHelper.OnIabPurchaseFinishedListener {

	/**
	 * Request code passed to launchPurchaseFlow for every product.
	 */
	private static final int RC_PURCHASE = 10001;

	public IabHelper mHelper;
	private final ArrayList<InAppBillingProductModel> mProducts;
	private final String mPackageName;
	private final String mBillingKey;
	private final int mProductResourceId;

	public InAppBillingFragment(ArrayList<InAppBillingProductModel> products, String packageName, String billingKey,
			String gameServerId, String characterID, String characterLevel, String referralTransaction,
			int productResourceId) {
		super(gameServerId, characterID, characterLevel, referralTransaction);
		mProducts = products;
		mPackageName = packageName;
		mBillingKey = billingKey;
		mProductResourceId = productResourceId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_in_app_billing, container, false);
		mMessageView = view.findViewById(R.id.in_app_billing_message);
		// A new helper is built each time the view is created, using the billing key given to the
		// constructor.
		mHelper = new IabHelper(getActivity(), mBillingKey);
		LinearLayout productsView = view.findViewById(R.id.in_app_billing_products);
		for (final InAppBillingProductModel product : mProducts) {
			Button button = new Button(getActivity());
			button.setText(product.name);
			// The value -1 leaves the button without an icon; any other resource id is drawn to
			// the left of the product name.
			if (mProductResourceId != -1) {
				button.setCompoundDrawablesWithIntrinsicBounds(mProductResourceId, 0, 0, 0);
			}
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each click handler captures its own product, so a button always buys that
					// product's id.
					mHelper.launchPurchaseFlow(getActivity(), product.id, RC_PURCHASE, InAppBillingFragment.this,
							mReferralTransaction);
				}
			});
			productsView.addView(button);
		}
		return view;
	}

	@Override
	public void onIabPurchaseFinished(IabHelper.Result result, IabHelper.Purchase purchase) {
		// A failed or cancelled purchase stops here, and nothing is sent to the server.
		if (!result.success) {
			onFinished(false, 0, result.message, null);
			return;
		}
		// The sku comes from the purchase result, not from the tapped product, and is sent as
		// productid.
		InAppPurchaseParams params = forCharacter(new InAppPurchaseParams(getActivity()));
		params.setPackageName(mPackageName);
		params.setProductId(purchase.sku);
		CommonUtils.executeAsyTask(new InAppPurchaseTask(getActivity(), this), params);
	}
}
