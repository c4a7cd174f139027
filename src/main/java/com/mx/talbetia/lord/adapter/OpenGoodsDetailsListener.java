/*
 * Opens GoodsDetailsActivity for one goods entry when its image is tapped. It bounces the image
 * and reads the gid from its own list rather than adapter.items. It then passes the gid and a
 * fixed from extra through an explicit intent started on the adapter's context.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

class OpenGoodsDetailsListener implements View.OnClickListener {
	private final ImageView imageView;
	/**
	 * Indexed by position; an index past its end throws IndexOutOfBoundsException on click.
	 */
	private final ArrayList list;
	private final int position;
	final CollectionAdapter adapter;

	OpenGoodsDetailsListener(CollectionAdapter adapter, ImageView imageView, ArrayList list, int position) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.list = list;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ViewAnimator.bounceView(this.imageView, 0.9F);
		Intent intent = new Intent();
		intent.setClass(adapter.context, GoodsDetailsActivity.class);
		// Each list entry must be a LinkedTreeMap that has a gid. The "from" extra is always
		// "MyShopListGoods".
		intent.putExtra("gid", ((LinkedTreeMap) this.list.get(this.position)).get("gid").toString());
		intent.putExtra("from", "MyShopListGoods");
		adapter.context.startActivity(intent);
	}
}
