/*
 * Opens GoodsDetailsActivity for one thumbnail of a shop row after bouncing the tapped image. It
 * sends the entry's "gid" value as a string and "from" as "MyShopListGoods".
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

class GoodsClickListener implements OnClickListener {
	final ShopListAdapter owner;

	private final ImageView imageView;

	/**
	 * The row's thumbnail list, stored as passed; the entry at position is read as a LinkedTreeMap
	 * only when tapped.
	 */
	private final ArrayList items;

	private final int position;

	/**
	 * Creates a new GoodsClickListener.
	 */
	GoodsClickListener(ShopListAdapter owner, ImageView imageView,
			ArrayList items, int position) {
		this.owner = owner;
		this.imageView = imageView;
		this.items = items;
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
		ViewAnimator.bounceView(imageView, 0.9f);
		// 跳入详情
		Intent intent = new Intent();
		intent.setClass(owner.context, GoodsDetailsActivity.class);
		// The entry at position must be a map with a non-null "gid", or the cast or the toString
		// call fails.
		intent.putExtra("gid", (( LinkedTreeMap )items.get(position)).get("gid").toString());
		intent.putExtra("from", "MyShopListGoods");
		owner.context.startActivity(intent);
	}

}
