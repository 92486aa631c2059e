/*
 * Payment fields plus a prepaid card's type code, serial and PIN.
 */
package com.qualara.mobilesdk.params;

import android.content.Context;

public class PayCardParams extends GetPaymentConfigParams {

	public PayCardParams(Context context) {
		super(context);
	}

	public void setCardType(String cardType) {
		put("cardtype", cardType);
	}

	public void setSerial(String serial) {
		put("serial", serial);
	}

	public void setPin(String pin) {
		put("pin", pin);
	}
}
