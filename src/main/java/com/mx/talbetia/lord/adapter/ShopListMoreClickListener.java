/*
 * Handles a tap on a row's "..." view. It bounces that view and makes the same ActivityLauncher
 * call as the row's own listener, with this position, AppConfig.HOME_SHOP_TAG, the adapter's item
 * list and null.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ActivityLauncher;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class ShopListMoreClickListener implements OnClickListener {
	final ShopListAdapter owner;

	/** 
	 * 每一项后面的 “...”
	 */
	private final TextView moreView;

	/**
	 * 传递过去的值
	 */
	private final int position;

	/**
	 * Creates a new ShopListMoreClickListener.
	 */
	ShopListMoreClickListener(ShopListAdapter owner, TextView moreView, int position) {
		// Both values come from the getView call that created this listener, and a new one is made
		// on every bind.
		this.owner = owner;
		this.moreView = moreView;
		this.position = position;
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// 设置动画
		ViewAnimator.bounceView(moreView, 0.9f);
		// 进入品牌商list商城
		ActivityLauncher.launch(position, owner.context, HomeStoreActivity.class, AppConfig.HOME_SHOP_TAG, owner.items, null);
	}

}
