/*
 * Keeps the inherited no-op image loading callbacks and only holds the order detail activity it
 * was created with.
 */
package com.mx.talbetia.lord.ui.activity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 订单详情店铺Logo加载监听：不做处理，图片按布局显示
 */
class StoreLogoLoadListener extends SimpleImageLoadingListener {
	final MyOrderDetailActivity activity;

	StoreLogoLoadListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}
}
