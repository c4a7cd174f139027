/*
 * Records the chosen payment method as the text of the checked radio button and echoes it into
 * payWayView.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.RadioGroup;

import com.mx.store16770.R;

/**
 * 选择支付方式：在线支付或货到付款，paymentType 取所选按钮的文字
 */
class PayWayCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MyCheckOrderActivity activity;

	PayWayCheckListener(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radioGroupButton0) {
			activity.paymentType = activity.onlinePayButton.getText().toString();
		} else if (checkedId == R.id.radioGroupButton1) {
			activity.paymentType = activity.cashPayButton.getText().toString();
		}
		// For any other checkedId, paymentType keeps its previous value, and that value is still
		// written to the view.
		activity.payWayView.setText(activity.paymentType);
	}
}
