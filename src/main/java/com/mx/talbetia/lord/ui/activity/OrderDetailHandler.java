/*
 * Receives the payment SDK result on the order detail screen and stores it in orderData. It calls
 * submitPayment before checking the status. Only a status other than 9000 shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.sdk.pay.PayTask;

/**
 * 接收支付宝支付结果：结果交给服务器（ALIPAY），支付状态不是9000时提示支付失败
 */
class OrderDetailHandler extends Handler {
	final MyOrderDetailActivity activity;

	OrderDetailHandler(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PayTask.SDK_PAY_FLAG) {
			// 例如 resultStatus={6001};memo={};result={...}
			activity.orderData = (String) msg.obj;
			// Here the status ends at "};memo=", so the text between the two markers is taken; for
			// the sample above that is 6001.
			String resultStatus = activity.substringBetween(activity.orderData, "resultStatus={", "};memo=");
			activity.submitPayment();
			if (!resultStatus.equals("9000")) {
				Toast.makeText(activity, activity.getResources().getString(R.string.payment_failure), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
