/*
 * Handles the payment SDK's result message on the checkout screen. It stores the raw result string
 * in both payResult and orderData. It shows a success toast when the text between "resultStatus={"
 * and "}" is 9000, and then calls payByAlipay whatever the status was.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.sdk.pay.PayTask;

/**
 * 接收支付结果（resultStatus 9000 为支付成功），然后把结果随 ALIPAY 提交
 */
class CheckOrderUiHandler extends Handler {
	final MyCheckOrderActivity activity;

	CheckOrderUiHandler(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		if (msg.what == PayTask.SDK_PAY_FLAG) {
			activity.payResult = (String) msg.obj;
			activity.orderData = activity.payResult;
			String resultStatus = activity.substringBetween(activity.payResult, "resultStatus={", "}");
			if ("9000".equals(resultStatus)) {
				Toast.makeText(activity, activity.getResources().getString(R.string.payment_success), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.payment_failure), Toast.LENGTH_SHORT).show();
			}
			activity.payByAlipay();
		}
	}
}
