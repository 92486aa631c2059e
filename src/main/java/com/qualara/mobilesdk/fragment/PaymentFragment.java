/*
 * Card payment tab: lists the given card types as radio buttons. On pay, it sends the chosen
 * type's code, the serial and the PIN, together with the character fields, to payment/card. The
 * base class shows the server's answer and reports it.
 */
package com.qualara.mobilesdk.fragment;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.qualara.mobilesdk.model.PayCardModel;
import com.qualara.mobilesdk.params.PayCardParams;
import com.qualara.mobilesdk.task.PayCardTask;
import com.qualara.mobilesdk.utils.CommonUtils;
import com.mbzgame.mbzgamesdk.R;

import java.util.ArrayList;

public class PaymentFragment extends BasePaymentFragment {

	private final ArrayList<PayCardModel> mPayCardModels;

	public PaymentFragment(ArrayList<PayCardModel> payCardModels, String gameServerId, String characterID,
			String characterLevel, String referralTransaction) {
		super(gameServerId, characterID, characterLevel, referralTransaction);
		mPayCardModels = payCardModels;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_payment, container, false);
		mMessageView = view.findViewById(R.id.payment_message);
		final RadioGroup cardTypes = view.findViewById(R.id.payment_card_types);
		// A card type's button id is its index plus one, as ids must be positive.
		for (int i = 0; i < mPayCardModels.size(); i++) {
			RadioButton button = new RadioButton(getActivity());
			button.setId(i + 1);
			button.setText(mPayCardModels.get(i).name);
			cardTypes.addView(button);
		}
		final EditText serial = view.findViewById(R.id.payment_edt_serial);
		final EditText pin = view.findViewById(R.id.payment_edt_pin);

		view.findViewById(R.id.payment_btn_pay).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PayCardParams params = forCharacter(new PayCardParams(getActivity()));
				// The result is -1 when no type is chosen, so the card type is sent as an empty
				// string; otherwise id 2, for example, maps back to the code at index 1.
				int checked = cardTypes.getCheckedRadioButtonId();
				params.setCardType(checked > 0 ? mPayCardModels.get(checked - 1).code : "");
				// Serial and PIN are sent as typed; they are not checked here, so empty fields are
				// sent empty.
				params.setSerial(serial.getText().toString());
				params.setPin(pin.getText().toString());
				// A new task is created for each click, because an AsyncTask can run only once;
				// tapping again before the answer arrives sends a second request.
				CommonUtils.executeAsyTask(new PayCardTask(getActivity(), PaymentFragment.this), params);
			}
		});
		return view;
	}
}
