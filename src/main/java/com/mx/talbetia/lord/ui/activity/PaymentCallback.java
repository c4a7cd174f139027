/*
 * onSuccess reloads the order details whatever result code the server returned. A failed request
 * shows the payment_failure toast instead.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.callback.ResponseCallback;

/**
 * 支付结果提交后重新加载订单详情，显示最新的付款状态
 */
class PaymentCallback implements ResponseCallback {
	final MyOrderDetailActivity activity;

	PaymentCallback(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.loadOrderInfo();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.payment_failure), Toast.LENGTH_SHORT).show();
	}
}
