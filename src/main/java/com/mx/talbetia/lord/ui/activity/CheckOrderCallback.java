/*
 * Shows the totals returned by an ORDERCHECK request on the checkout screen. The freight and sum
 * fields from the task's result replace the activity's shippingFee and totalPrice. The three price
 * views are then redrawn from those fields.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.CheckOrderTask;

/**
 * 确认订单：显示 ORDERCHECK 返回的运费和商品合计
 */
class CheckOrderCallback implements ResponseCallback {
	final MyCheckOrderActivity activity;

	private final CheckOrderTask task;

	CheckOrderCallback(MyCheckOrderActivity activity, CheckOrderTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		// A missing result, or a null or empty field, leaves the activity's earlier value in
		// place, so the views show the last known number. Float.parseFloat throws on a non-numeric
		// string.
		if (task.result != null) {
			if (task.result.get("freight") != null && task.result.get("freight").toString().length() != 0) {
				activity.shippingFee = Float.parseFloat(task.result.get("freight").toString());
			}
			if (task.result.get("sum") != null && task.result.get("sum").toString().length() != 0) {
				activity.totalPrice = Float.parseFloat(task.result.get("sum").toString());
			}
		}
		String symbol = activity.getResources().getString(R.string.currency_symbol);
		activity.priceView.setText(symbol + String.format("%.2f", activity.totalPrice));
		activity.freightView.setText(symbol + String.format("%.2f", activity.shippingFee));
		// The grand total is worked out here as goods sum plus freight. For example, sum 12.5 and
		// freight 3 display 15.50 after the currency symbol.
		activity.totalView.setText(symbol + String.format("%.2f", activity.totalPrice + activity.shippingFee));
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failed_to_get), Toast.LENGTH_SHORT).show();
	}
}
