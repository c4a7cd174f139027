package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;


/**
 * Selecting a category highlights its tab and redraws it. It then loads goods for the category at
 * the same position.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener
{
  final HomeShopActivity.TabPagerAdapter holder;

  ListItemClickListener(HomeShopActivity.TabPagerAdapter holder)
  {
    this.holder = holder;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    this.holder.activity.categoryAdapter.setSelectedIndex(position);
    this.holder.activity.categoryAdapter.notifyDataSetChanged();
    this.holder.activity.loadCategoryGoods(true, this.holder.activity.mallTypeList.get(position).get("id").toString());
  }
}
