/*
 * Opens the order detail screen for one row of OrderAdapter. After a bounce animation on the
 * container, it passes that row's order_code as an extra. The order is looked up by position when
 * the tap happens, not when the listener was created.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.MyOrderDetailActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * 订单详情点击
 * 
 */
class OrderDetailClickListener implements View.OnClickListener {
    final OrderAdapter adapter;

    private final RelativeLayout container;
    private final int position;

    OrderDetailClickListener(final OrderAdapter orderAdapter, final RelativeLayout container,
            final int position) {
        this.adapter = orderAdapter;
        this.container = container;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        ViewAnimator.bounceView(container, 0.95F);
        final Intent intent = new Intent(adapter.context,
                MyOrderDetailActivity.class);
        intent.putExtra("order_code", adapter.orders.get(position)
                .get("order_code").toString());
        adapter.context.startActivity(intent);
    }
}
