package com.qualara.mobilesdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qualara.mobilesdk.model.BaseResponseModel;
import com.qualara.mobilesdk.model.PayCardModel;
import com.qualara.mobilesdk.params.GetPaymentConfigParams;
import com.qualara.mobilesdk.task.BaseTask;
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
		mMessageView = (TextView) view.findViewById(R.id.payment_message);
		final RadioGroup cardTypes = (RadioGroup) view.findViewById(R.id.payment_card_types);
		// A card type's button id is its index plus one, as ids must be positive.
		for (int i = 0; i < mPayCardModels.size(); i++) {
			RadioButton button = new RadioButton(getActivity());
			button.setId(i + 1);
			button.setText(mPayCardModels.get(i).name);
			cardTypes.addView(button);
		}
		final EditText serial = (EditText) view.findViewById(R.id.payment_edt_serial);
		final EditText pin = (EditText) view.findViewById(R.id.payment_edt_pin);

		view.findViewById(R.id.payment_btn_pay).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GetPaymentConfigParams params = forCharacter();
				int checked = cardTypes.getCheckedRadioButtonId();
				params.put("cardtype", checked > 0 ? mPayCardModels.get(checked - 1).code : "");
				params.put("serial", serial.getText().toString());
				params.put("pin", pin.getText().toString());
				CommonUtils.executeAsyTask(new BaseTask<Object>(getActivity(), "payment/card", BaseResponseModel.class,
						PaymentFragment.this, null), params);
			}
		});
		return view;
	}
}
