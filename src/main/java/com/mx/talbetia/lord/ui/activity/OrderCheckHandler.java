/*
 * Keeps the checkout totals in step with quantity changes. It writes the new count into goodsList
 * at the given position, then sums price times count over goodsData and redraws the goods-total
 * and grand-total views. shippingFee is not changed here.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.mx.store16770.R;

/**
 * CheckOrderAdapter 的 +/- 发来 what=1（count、gid、position），更新该行数量并重算合计
 */
class OrderCheckHandler extends Handler {
	final MyCheckOrderActivity activity;

	OrderCheckHandler(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// position arrives as a string in the bundle and is parsed with Integer.valueOf.
			int position = Integer.valueOf(msg.getData().getString("position"));
			// 提交的商品数量随之改变
			activity.goodsList.get(position).put("count", msg.getData().getString("count"));
			// 按每行的单价（有折扣价用折扣价）乘数量重算商品合计
			float sum = 0;
			for (int i = 0; i < activity.goodsData.size(); i++) {
				Object price = activity.goodsData.get(i).get("dprice");
				// A null, empty or zero discount price falls back to the normal price. For
				// example, dprice 0, price 8.5 and count 2 add 17.00 to the sum.
				if (price == null || price.toString().length() == 0 || Float.parseFloat(price.toString()) == 0) {
					price = activity.goodsData.get(i).get("price");
				}
				if (price != null && price.toString().length() != 0) {
					sum += Float.parseFloat(price.toString()) * Float.parseFloat(activity.goodsData.get(i).get("count").toString());
				}
			}
			activity.totalPrice = sum;
			String symbol = activity.getResources().getString(R.string.currency_symbol);
			activity.priceView.setText(symbol + String.format("%.2f", activity.totalPrice));
			activity.totalView.setText(symbol + String.format("%.2f", activity.totalPrice + activity.shippingFee));
		}
	}
}
