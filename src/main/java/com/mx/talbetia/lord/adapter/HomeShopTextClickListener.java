/*
 * Makes the same launch as HomeShopLayoutClickListener but is bound to the shop's text view. The
 * text bounces, then ActivityLauncher.launch receives the row position, HomeStoreActivity,
 * HOME_SHOP_TAG and all of adapter.items, so a tap on either view opens the same screen for the
 * row.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ActivityLauncher;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class HomeShopTextClickListener implements View.OnClickListener {
	private final TextView textView;
	private final int position;
	final CollectionAdapter adapter;

	HomeShopTextClickListener(CollectionAdapter adapter, TextView textView, int position) {
		this.adapter = adapter;
		this.textView = textView;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ViewAnimator.bounceView(this.textView, 0.9F);
		ActivityLauncher.launch(this.position, adapter.context, HomeStoreActivity.class, AppConfig.HOME_SHOP_TAG, adapter.items, null);
	}
}
