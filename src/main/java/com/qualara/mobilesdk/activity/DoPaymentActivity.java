/*
 * Hosts a two-tab payment screen. On creation it reads character and server details from the
 * launching intent and fetches the payment config in the background. Depending on which payment
 * kinds the config enables, it shows either a card-payment fragment or an in-app billing fragment
 * in the content container. The two view methods swap fragments in one transaction, turn the
 * active tab label red, and use mCurrentFragmentName to skip rebuilding the tab already shown.
 * Back from the billing tab returns to the card tab.
 */
package com.qualara.mobilesdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualara.mobilesdk.fragment.InAppBillingFragment;
import com.qualara.mobilesdk.fragment.PaymentFragment;
import com.qualara.mobilesdk.model.InAppBillingProductModel;
import com.qualara.mobilesdk.model.PayCardModel;
import com.qualara.mobilesdk.model.PaymentConfigDataModel;
import com.qualara.mobilesdk.model.PaymentConfigResponseModel;
import com.qualara.mobilesdk.params.ApiError;
import com.qualara.mobilesdk.params.GetPaymentConfigParams;
import com.qualara.mobilesdk.task.BaseTask;
import com.qualara.mobilesdk.task.GetPaymentConfigTask;
import com.qualara.mobilesdk.utils.CommonUtils;
import com.mbzgame.mbzgamesdk.R;

import java.util.ArrayList;

public class DoPaymentActivity extends BaseFragmentActivity {

    public final static String PAY_CARD_FRAGMENT_NAME = "PAY_CARD_FRAGMENT_NAME";
    public final static String IN_APP_BILLING_FRAGMENT_NAME = "IN_APP_BILLING_FRAGMENT_NAME";

    /**
     * Name of the tab now shown; it stays null until the config arrives, so the first call to
     * either view method always goes through.
     */
    private String mCurrentFragmentName;
    private TextView mPrepaidTab;
    private TextView mCreditPayTab;
    private PaymentFragment mDoPaycardFragment;
    private InAppBillingFragment mInAppBillingFragment;
    /**
     * This list and mBillingProductModels are filled only from a successful config response and
     * handed to each newly built fragment.
     */
    private ArrayList<PayCardModel> mPayCardModels;
    private ArrayList<InAppBillingProductModel> mBillingProductModels;
    private String characterID;
    private String gameServerId;
    private String characterLevel;
    private String referralTransaction;
    private String inAppBillingKey;
    /**
     * Set to -1 when the launching intent carries no drawable extra.
     */
    private int productResourceId;
    private int mGrayColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colour for the inactive tab label; the active one is set to Color.RED.
        mGrayColor = getResources().getColor(android.R.color.darker_gray);

        // A missing extra yields null here, and that null goes unchanged into the config request
        // and the billing fragment.
        characterID = getIntent().getStringExtra("PAYMENT_CHARACTER_ID");
        gameServerId = getIntent().getStringExtra("GAME_SERVER_ID");
        characterLevel = getIntent().getStringExtra("PAYMENT_CHARACTER_LEVEL");
        referralTransaction = getIntent().getStringExtra("referralTransaction");
        
        productResourceId = getIntent().getIntExtra("INAPP_PRODUCT_DRAWABLE_ID", -1);

        setContentView(R.layout.activity_do_payment);

        mPrepaidTab = findViewById(R.id.do_payment_btn_paycard_tab);
        mCreditPayTab = findViewById(R.id.do_payment_btn_app_billing_tab);

        mPrepaidTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPaycardFragment();
            }
        });
        mCreditPayTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewInAppBillingFragment();
            }
        });

        // Started last, after the tab views are bound, because the callback switches fragments and
        // recolours those views.
        requestGetPaymentConfig();
    }

    /**
     * Shows progress, sends server, transaction and character details as the request, and runs the
     * task off the UI thread; the listener decides which tab to open.
     */
    private void requestGetPaymentConfig() {
        showProgress(R.string.loading_msg);
        GetPaymentConfigParams getPaymentConfigParams = new GetPaymentConfigParams(getApplicationContext());
        getPaymentConfigParams.setGameserverid(gameServerId);
        getPaymentConfigParams.setGameTransactionId(referralTransaction);
        getPaymentConfigParams.setCharacterid(characterID);
        getPaymentConfigParams.setCharacterlevel(characterLevel);

        GetPaymentConfigTask configTask = new GetPaymentConfigTask(getApplicationContext(),
                PaymentConfigResponseModel.class, new BaseTask.ResponseListener<PaymentConfigDataModel>() {

                    @Override
                    public void onFinished(boolean isSuccess, int code, String message, PaymentConfigDataModel data) {
                        dismissProgress();
                        if (isSuccess) {
                            // The tab bar is hidden unless both kinds are enabled. For example,
                            // card show=true and IAP show=false removes the bar and opens only the
                            // card fragment.
                            if (!data.prepaidDataModel.show || !data.creditDataModel.show) {
                                findViewById(R.id.do_payment_tab_view).setVisibility(View.GONE);
                            }
                            // With neither kind enabled, the server message is shown in place of
                            // any payment content.
                            if (!data.prepaidDataModel.show && !data.creditDataModel.show) {
                                showErrorMessageOnLayout(message, null);
                            } else {
                                mBillingProductModels = data.creditDataModel.billingProductModels;
                                mPayCardModels = data.prepaidDataModel.cardModels;
                                inAppBillingKey = data.creditDataModel.billing_key;
                                // When both kinds are enabled, the card tab opens first.
                                if (data.prepaidDataModel.show) {
                                    viewPaycardFragment();
                                } else if (data.creditDataModel.show) {
                                    viewInAppBillingFragment();
                                }
                            }
                        } else {
                            // A failed response is shown on the layout and also reported to the
                            // SDK as a payment error.
                            showErrorMessageOnLayout(message, null);
                            mMobileSDK.paymentError(message);
                        }
                    }

                    @Override
                    public void onError(ApiError e) {
                        dismissProgress();
                        handleApiError(e);
                        // Connection failures report a fixed message to the SDK, while
                        // handleApiError deals with the screen.
                        mMobileSDK.paymentError(getString(R.string.error_msg_cannot_connect_to_server));
                    }
                }, mProgressDialog);
        CommonUtils.executeAsyTask(configTask, getPaymentConfigParams);
    }

    @Override
    public void onBackPressed() {
        // Back from the billing tab returns to the card tab. From the card tab, or before any tab
        // is shown, the activity closes normally.
        if (TextUtils.equals(mCurrentFragmentName, IN_APP_BILLING_FRAGMENT_NAME)) {
            viewPaycardFragment();
        } else {
            super.onBackPressed();
        }

    }

    public void viewInAppBillingFragment() {
        // Repeated taps on the active tab do nothing, so the fragment is not added twice.
        if (!TextUtils.equals(IN_APP_BILLING_FRAGMENT_NAME, mCurrentFragmentName)) {
            mCurrentFragmentName = IN_APP_BILLING_FRAGMENT_NAME;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            // The other fragment is removed in the same transaction as the new add, and the SDK is
            // told that the previous payment screen closed.
            if (mDoPaycardFragment != null) {
                tr.remove(mDoPaycardFragment);
                mMobileSDK.closePaymentScreen();
            }
            mPrepaidTab.setTextColor(mGrayColor);
            mCreditPayTab.setTextColor(Color.RED);

            // A new fragment is built on every switch, carrying the product list and billing key
            // from the config.
            mInAppBillingFragment = new InAppBillingFragment(mBillingProductModels, getPackageName(), inAppBillingKey,
                    gameServerId, characterID, characterLevel, referralTransaction, productResourceId);
            tr.add(R.id.do_payment_content, mInAppBillingFragment, IN_APP_BILLING_FRAGMENT_NAME);
            tr.commit();
        }
    }

    public void viewPaycardFragment() {
        if (!TextUtils.equals(mCurrentFragmentName, PAY_CARD_FRAGMENT_NAME)) {
            mCurrentFragmentName = PAY_CARD_FRAGMENT_NAME;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            if (mInAppBillingFragment != null) {
                tr.remove(mInAppBillingFragment);
                mMobileSDK.closePaymentScreen();
            }
            mPrepaidTab.setTextColor(Color.RED);
            mCreditPayTab.setTextColor(mGrayColor);

            mDoPaycardFragment = new PaymentFragment(mPayCardModels, "", "", "", "");
            // Unlike the billing fragment, the card fragment is added without a tag.
            tr.add(R.id.do_payment_content, mDoPaycardFragment);
            tr.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass on the activity result to the helper for handling
        if (!mInAppBillingFragment.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper, so pass it on again
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
