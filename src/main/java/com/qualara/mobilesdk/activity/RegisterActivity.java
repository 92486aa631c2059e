/*
 * Builds and checks the registration form, and leaves sending the request to a subclass through
 * requestRegister. onCreate reads whether the screen was opened from login, binds the account,
 * password, mobile and email fields, and shows the mobile and email fields only when MobileSDK
 * enables them. The register button calls requestRegister without checking the form first, so
 * validation through isValidData is up to the subclass. onDestroy records in mIsDestroy that the
 * screen is gone.
 */
package com.qualara.mobilesdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mbzgame.mbzgamesdk.R;

/** The registration form, which a subclass sends. */
public abstract class RegisterActivity extends BaseFragmentActivity {

	/**
	 * Intent extra key; when the extra is absent, the screen is treated as not opened from login.
	 */
	public static final String EXTRA_START_FROM_LOGIN = "START_FROM_LOGIN";

	protected EditText mEdtAccountName;
	protected EditText mEdtPass;
	protected EditText mEdtMobile;
	protected EditText mEdtEmail;
	protected View mBtnGoToLogin;
	protected boolean mIsStartFromLogin;
	protected boolean mIsDestroy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		mIsStartFromLogin = getIntent().getBooleanExtra(EXTRA_START_FROM_LOGIN, false);

		mEdtAccountName = findViewById(R.id.register_edt_account_name);
		mEdtPass = findViewById(R.id.register_edt_pass);
		mEdtMobile = findViewById(R.id.register_edt_mobile);
		mEdtEmail = findViewById(R.id.register_edt_email);
		mBtnGoToLogin = findViewById(R.id.register_btn_go_to_login);
		// The flags are read only here, so changing them later affects only screens created
		// afterwards.
		mEdtMobile.setVisibility(mMobileSDK.isEnableMobileReg() ? View.VISIBLE : View.GONE);
		mEdtEmail.setVisibility(mMobileSDK.isEnableEmailReg() ? View.VISIBLE : View.GONE);

		findViewById(R.id.register_btn_register).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestRegister();
			}
		});
	}

	@Override
	protected void onDestroy() {
		mIsDestroy = true;
		super.onDestroy();
	}

	/**
	 * Checks the account name first and then the password; the first empty field gets the shared
	 * error text and the focus. An empty name with a filled password focuses the name field.
	 * Mobile and email are not checked.
	 */
	protected boolean isValidData() {
		EditText missing = TextUtils.isEmpty(mEdtAccountName.getText()) ? mEdtAccountName
				: TextUtils.isEmpty(mEdtPass.getText()) ? mEdtPass : null;
		if (missing != null) {
			showErrorMessageOnLayout(getString(R.string.error_msg_account_name_or_password_empty), missing);
		}
		return missing == null;
	}

	protected abstract void requestRegister();
}
