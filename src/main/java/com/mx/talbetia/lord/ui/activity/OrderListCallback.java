/*
 * Fills the order list screen. A 1000 code with a non-empty order list becomes activity.orderData
 * and a new OrderAdapter, and the list is shown. Every other outcome clears orderData and the
 * adapter and shows the empty button. A failed request only shows a toast and leaves the screen as
 * it was.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.adapter.OrderAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.OrderListTask;

/**
 * 订单列表加载回调：有订单时显示列表，没有订单时显示空视图
 */
class OrderListCallback implements ResponseCallback {
	final MyOrderActivity activity;
	private final OrderListTask task;

	OrderListCallback(MyOrderActivity activity, OrderListTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000 && task.orders != null && task.orders.size() != 0) {
			activity.orderData = task.orders;
			activity.orderListView.setAdapter(new OrderAdapter(activity, activity.orderData));
			activity.orderListView.setVisibility(View.VISIBLE);
			activity.emptyButton.setVisibility(View.GONE);
		} else {
			// 1001：没有订单
			activity.orderData = null;
			activity.orderListView.setAdapter(null);
			activity.orderListView.setVisibility(View.GONE);
			activity.emptyButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
