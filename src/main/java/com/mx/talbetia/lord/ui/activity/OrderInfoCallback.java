/*
 * Fills the order detail screen from an order-info response. It first rejects a non-1000 code or
 * an empty result. Otherwise it stores the map as activity.orderInfo and copies each present field
 * into its view or activity field. Absent fields leave their views unchanged, so values from an
 * earlier load stay on screen. CancelOrderCallback reads the oid from orderInfo, and orderUid,
 * storeName, orderSum and paymentType are also kept on the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store16770.R;
import com.mx.talbetia.lord.adapter.OrderGoodsAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.OrderRequestTask;

import java.util.ArrayList;

/**
 * 订单详情加载回调：填写订单号、状态、收货人、店铺、商品、金额、时间、留言和支付方式
 */
class OrderInfoCallback implements ResponseCallback {
	final MyOrderDetailActivity activity;
	private final OrderRequestTask task;

	OrderInfoCallback(MyOrderDetailActivity activity, OrderRequestTask task) {
		this.activity = activity;
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess() {
		// On rejection orderInfo keeps its previous value, so a later cancel still uses the
		// earlier order's oid.
		if (task.resultCode != 1000 || task.result == null || task.result.size() == 0) {
			Toast.makeText(activity, activity.getResources().getString(R.string.failed_to_get), Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored before any view is filled; it is the map CancelOrderCallback takes the oid from.
		activity.orderInfo = task.result;
		LinkedTreeMap<String, Object> info = activity.orderInfo;

		// 订单号
		if (info.get("order_code") != null) {
			activity.orderNumView.setText(info.get("order_code").toString());
		}
		// 订单状态：0 已失效，1 待发货，2 已发货，其他 已完成
		if (info.get("mstatus") != null) {
			String mstatus = info.get("mstatus").toString();
			if (mstatus.equals("0")) {
				activity.orderStatusView.setText(activity.getResources().getString(R.string.become_invalid));
			} else if (mstatus.equals("1")) {
				activity.orderStatusView.setText(activity.getResources().getString(R.string.send_the_goods));
			} else if (mstatus.equals("2")) {
				activity.orderStatusView.setText(activity.getResources().getString(R.string.the_delivery_of));
			} else {
				activity.orderStatusView.setText(activity.getResources().getString(R.string.the_deal));
			}
		}
		// 是否已付款
		if (info.get("type") != null && (info.get("type").toString().equals("1") || info.get("type").toString().equals("2"))) {
			activity.paymentResultView.setBackgroundResource(R.drawable.has_paying);
		} else {
			activity.paymentResultView.setBackgroundResource(R.drawable.not_paying);
		}
		// 收货人
		if (info.get("receiver") != null) {
			activity.nameView.setText(info.get("receiver").toString());
		}
		if (info.get("phone") != null) {
			activity.phoneView.setText(info.get("phone").toString());
		}
		if (info.get("address") != null) {
			activity.addressView.setText(info.get("address").toString());
		}
		// 店铺
		if (info.get("uid") != null) {
			activity.orderUid = info.get("uid").toString();
		}
		if (info.get("app_name") != null) {
			activity.storeName = info.get("app_name").toString();
			activity.storeNameView.setText(activity.storeName);
		}
		if (info.get("pic") != null && info.get("pic").toString().length() != 0) {
			activity.loadStoreLogo(info.get("pic").toString(), activity.storeLogoView);
		}
		// 商品
		if (info.get("goods") != null) {
			// The cast checks only that goods is an ArrayList; the element types are not checked,
			// which is why the unchecked warning is suppressed.
			activity.productList = (ArrayList<LinkedTreeMap<String, String>>) info.get("goods");
		}
		// The adapter is rebuilt on every load from productList as it stands. If goods is absent,
		// that can still hold the goods from a previous load.
		activity.orderAdapter = new OrderGoodsAdapter(activity, activity.productList);
		activity.orderListView.setAdapter(activity.orderAdapter);
		// 金额：商品金额 + 运费 = 合计
		String currency = activity.getResources().getString(R.string.currency_symbol);
		if (info.get("sum") != null) {
			activity.orderSum = info.get("sum").toString();
			// orderSum is shown as the raw string, while the total is reformatted to two decimals;
			// a non-numeric sum makes parseFloat throw.
			activity.orderPriceView.setText(currency + activity.orderSum);
			// Freight defaults to 0 when it is missing or empty. For example, sum "20" with no
			// freight gives a total of 20.00.
			float freight = 0;
			if (info.get("freight") != null && info.get("freight").toString().length() != 0) {
				freight = Float.parseFloat(info.get("freight").toString());
			}
			activity.freightView.setText(currency + String.format("%.2f", freight));
			activity.totalSumView.setText(currency + String.format("%.2f", Float.parseFloat(activity.orderSum) + freight));
		}
		// 下单时间
		if (info.get("addtime") != null) {
			activity.orderTimeView.setText(info.get("addtime").toString());
		}
		// 买家留言
		if (info.get("description") != null && info.get("description").toString().length() != 0) {
			activity.leaveMessageView.setText(info.get("description").toString());
			activity.leaveMessageView.setVisibility(View.VISIBLE);
			activity.noTextView.setVisibility(View.GONE);
		}
		// 支付方式："2" 在线支付，"1" 货到付款
		if (info.get("paytype") != null && info.get("paytype").toString().equals("1")) {
			activity.paymentType = activity.getResources().getString(R.string.cash_on_delivery);
		} else {
			activity.paymentType = activity.getResources().getString(R.string.online_payment);
		}
		activity.orderPayWayView.setText(activity.paymentType);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
