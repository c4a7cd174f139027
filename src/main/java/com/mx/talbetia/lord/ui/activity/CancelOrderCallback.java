/*
 * Cancels an order from the order detail screen. Once the user confirms, onConfirm builds an
 * OCANCEL request from the login token, MID_PARAM and the loaded order's oid, and runs it as an
 * OrderRequestTask with this object as the response callback. The task is kept in a field so that
 * onSuccess can read its resultCode. A code of 1000 shows a success toast and reloads the order
 * through loadOrderInfo; any other code, or a failed request, shows the cancel-failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.ViewGroup;
import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.callback.ConfirmCallback;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task2.OrderRequestTask;

import java.util.HashMap;

/**
 * 取消订单：确认后发送OCANCEL，成功后重新加载订单详情
 */
class CancelOrderCallback implements ConfirmCallback, ResponseCallback {
	final MyOrderDetailActivity activity;
	/**
	 * Set only in onConfirm, and the response methods read resultCode from it, so they depend on
	 * onConfirm having run first.
	 */
	private OrderRequestTask task;

	CancelOrderCallback(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		//参数
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("token", AppState.userInfo.get("token"));
		dataMap.put("mid", AppConfig.MID_PARAM);
		// 订单未加载时无法取消
		if (activity.orderInfo == null || activity.orderInfo.get("oid") == null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.cancel_failure), Toast.LENGTH_SHORT).show();
			return;
		}
		dataMap.put("oid", activity.orderInfo.get("oid").toString());

		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "OCANCEL");
		paramMap.put("param", dataMap);

		//调用任务，获取网络数据
		String reqData = JsonUtil.toJson(paramMap);
		task = new OrderRequestTask("", activity, (ViewGroup) activity.findViewById(R.id.order_detail), reqData);
		task.execute(this);
	}

	/**
	 * Declining the confirmation sends no request.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onSuccess() {
		// Only 1000 counts as a successful cancel, and the reload that follows refreshes the
		// status shown on the screen.
		if (task.resultCode == 1000) {
			Toast.makeText(activity, activity.getResources().getString(R.string.cancel_success), Toast.LENGTH_SHORT).show();
			activity.loadOrderInfo();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.cancel_failure), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.cancel_failure), Toast.LENGTH_SHORT).show();
	}
}
