/*
 * On confirmation, submits the order with the description, goods, address id and payment type the
 * activity holds at that moment. Cancel does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.callback.ConfirmCallback;

/**
 * 确认提交订单
 */
class SubmitConfirmListener implements ConfirmCallback {
	final MyCheckOrderActivity activity;

	SubmitConfirmListener(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.submitOrder(activity.description, activity.goodsList, activity.addressId, activity.paymentType);
	}

	@Override
	public void onCancel() {
		// 不需要任何处理
	}
}
