/*
 * Receives the load callbacks for OrderGoodsAdapter's goods pictures. Every callback body is
 * empty, so starting, failing, completing or cancelling a load adds nothing beyond what the image
 * loader itself does.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 我的订单图片加载监听事件
 */
class OrderImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	/**
	 * Held but never read by the callbacks.
	 */
	final OrderGoodsAdapter adapter;

    OrderImageLoadListener(OrderGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
