/*
 * Click listener attached to every order goods row; its onClick body is empty.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 我的订单item单击事件
 */
class OrderItemClickListener implements OnClickListener{
	final OrderGoodsAdapter adapter;

    OrderItemClickListener(OrderGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public void onClick(View view) {

	}
}
