/*
 * Reads activity.submitTask to handle the order submit result. On code 1000 it stores the order
 * code and id on the activity. If the payment type equals the online-payment string, it starts a
 * PayTask whose result goes to checkOrderHandler; otherwise it calls the activity's other payment
 * method. Codes 1002 and 1005 show specific toasts, and any other code shows the generic failure
 * toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.SubmitOrderTask;
import com.mx.talbetia.sdk.pay.PayTask;

/**
 * 提交订单（AOD）的结果：成功后在线支付调起支付，货到付款直接提交支付方式
 */
class SubmitOrderCallback implements ResponseCallback {
	final MyCheckOrderActivity activity;

	private final String paytype;

	SubmitOrderCallback(MyCheckOrderActivity activity, String paytype) {
		this.activity = activity;
		this.paytype = paytype;
	}

	@Override
	public void onSuccess() {
		SubmitOrderTask task = activity.submitTask;
		if (task.resultCode == 1000) {
			activity.orderCode = task.orderCode;
			activity.orderNumber = task.orderId;
			Toast.makeText(activity, activity.getResources().getString(R.string.order_submitted_successfully), Toast.LENGTH_SHORT).show();
			// paytype is compared with the localised online-payment string, so both must come from
			// the same resources.
			if (paytype.equals(activity.getResources().getString(R.string.online_payment))) {
				// 以第一件商品作支付标题，没有描述时用名称
				String name = activity.goodsData.get(0).get("name").toString();
				// Expects goodsData to have at least one entry with name and description keys. For
				// example, an empty description with name X gives X as both the payment title and
				// the description.
				String description = activity.goodsData.get(0).get("description").toString();
				if (description.length() == 0) {
					description = name;
				}
				// 支付结果由 checkOrderHandler 接收
				PayTask payTask = new PayTask(activity, activity.checkOrderHandler, task.orderCode, name, description, task.sum, activity.uid);
				payTask.execute();
			} else {
				activity.payByAlipay();
			}
		} else if (task.resultCode == 1002) {
			Toast.makeText(activity, activity.getResources().getString(R.string.inventory_not_enough), Toast.LENGTH_SHORT).show();
		} else if (task.resultCode == 1005) {
			Toast.makeText(activity, activity.getResources().getString(R.string.price_zero_submitted_invalid), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
	}
}
