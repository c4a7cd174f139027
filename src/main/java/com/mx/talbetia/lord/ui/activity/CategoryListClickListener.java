/*
 * Reacts to a tap in the category list by highlighting the tapped row, redrawing the list, and
 * loading goods for the category id found at the same position in mallTypeList.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;


class CategoryListClickListener implements AdapterView.OnItemClickListener
{
  final HomeShopActivity.TabPagerAdapter adapter;

  CategoryListClickListener(HomeShopActivity.TabPagerAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    this.adapter.activity.categoryAdapter.setSelectedIndex(position);
    this.adapter.activity.categoryAdapter.notifyDataSetChanged();
    // The tapped position indexes mallTypeList directly, so the adapter rows must follow that
    // list's order.
    this.adapter.activity.loadCategoryGoods(true, this.adapter.activity.mallTypeList.get(position).get("id").toString());
  }
}
