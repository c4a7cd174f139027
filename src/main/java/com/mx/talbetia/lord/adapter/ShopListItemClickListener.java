/*
 * Bounces the tapped row and launches HomeStoreActivity through ActivityLauncher. It passes the
 * row's position, AppConfig.HOME_SHOP_TAG, the adapter's whole shop list and null.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ActivityLauncher;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class ShopListItemClickListener implements OnClickListener {
	final ShopListAdapter owner;

	/**
	 * 每一项的layout
	 */
	private final RelativeLayout layout;

	/**
	 * 需要传递的值
	 */
	private final int position;

	/**
	 * Creates a new ShopListItemClickListener.
	 */
	ShopListItemClickListener(ShopListAdapter owner, RelativeLayout layout,
			int position) {
		// The position is fixed when getView creates this listener, which happens on every bind,
		// so it matches the row as last bound.
		this.owner = owner;
		this.layout = layout;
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
		ViewAnimator.bounceView(layout, 0.9f);

		// 进入品牌商list商城
		// 传递type 和list
		ActivityLauncher.launch(position, owner.context,
				HomeStoreActivity.class, AppConfig.HOME_SHOP_TAG, owner.items, null);
	}

}
