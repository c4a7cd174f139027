package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 我的订单图片加载监听事件
 */
class OrderImageLoadListener implements com.c.a.b.a.d{
	/**
	 * All four overrides do nothing, so the image view's scale type and bounds stay as the layout
	 * defines them.
	 */
	final OrderAdapter2 adapter;

    OrderImageLoadListener(OrderAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
	}

	@Override
	public void b(String imageUri, View view) {
	}
}
