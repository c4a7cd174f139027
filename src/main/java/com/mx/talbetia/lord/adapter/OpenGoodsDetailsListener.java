package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

/**
 * Opens goods details for the entry at position in list. This list is separate from adapter.items.
 */
class OpenGoodsDetailsListener implements View.OnClickListener {
	private final ImageView imageView;
	private final ArrayList list;
	private final int position;
	final CollectionAdapter adapter;

	OpenGoodsDetailsListener(CollectionAdapter paramCollectionAdapter, ImageView paramImageView, ArrayList paramArrayList, int paramInt) {
		this.adapter = paramCollectionAdapter;
		this.imageView = paramImageView;
		this.list = paramArrayList;
		this.position = paramInt;
	}

	@Override
	public void onClick(View paramView) {
		ViewAnimator.bounceView(this.imageView, 0.9F);
		Intent localIntent = new Intent();
		localIntent.setClass(adapter.context, GoodsDetailsActivity.class);
		// Each list entry must be a LinkedTreeMap that has a gid. The "from" extra is always
		// "MyShopListGoods".
		localIntent.putExtra("gid", ((LinkedTreeMap) this.list.get(this.position)).get("gid").toString());
		localIntent.putExtra("from", "MyShopListGoods");
		adapter.context.startActivity(localIntent);
	}
}
