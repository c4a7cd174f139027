/*
 * Opens the home store screen when a row's shop layout is tapped. The layout bounces, then
 * ActivityLauncher.launch receives the row position, the adapter context, HomeStoreActivity,
 * HOME_SHOP_TAG, the whole item list and a null last argument.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ActivityLauncher;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class HomeShopLayoutClickListener implements View.OnClickListener {
	private final RelativeLayout layout;
	private final int position;
	final CollectionAdapter adapter;

	HomeShopLayoutClickListener(CollectionAdapter adapter, RelativeLayout layout, int position) {
		this.adapter = adapter;
		this.layout = layout;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ViewAnimator.bounceView(this.layout, 0.9F);
		ActivityLauncher.launch(this.position, adapter.context, HomeStoreActivity.class, AppConfig.HOME_SHOP_TAG, this.adapter.items, null);
	}
}
