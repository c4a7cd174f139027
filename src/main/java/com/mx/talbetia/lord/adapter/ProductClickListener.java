/*
 * Opens ProductListActivity for one category cell, with "FROM_LAY" set to "MallType" and the
 * item's "id" and "name" sent as strings.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.mx.talbetia.lord.ui.activity.ProductListActivity;

class ProductClickListener implements OnClickListener {
	final CategoryDetailAdapter owner;

	/**
	 * 位置
	 */
	private final int position;

	/**
	 * Creates a new ProductClickListener.
	 */
	ProductClickListener(CategoryDetailAdapter owner, int position) {
		this.owner = owner;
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
		// 根据传入的position，跳转到对应的商品列表
		Intent intent = new Intent();
		// The position is the item index that bindItem received, not the row index, so it points
		// straight into owner.items. Its "id" value must be non-null, because its toString call is
		// not guarded.
		intent.setClass(owner.context, ProductListActivity.class);
		// 添加标题，公用布局
		intent.putExtra("FROM_LAY", "MallType");
		// 设置商品id
		intent.putExtra("MallType_product_id", owner.items.get(position).get("id").toString());
		// 获取grid_item中的name
		if (owner.items.get(position).get("name") != null) {
			intent.putExtra("MallType_product_name", owner.items.get(position).get("name")
					.toString());
		} else {
			// A missing name is sent as "", so the name extra is always present.
			intent.putExtra("MallType_product_name", "");
		}
		owner.context.startActivity(intent);
	}

}
