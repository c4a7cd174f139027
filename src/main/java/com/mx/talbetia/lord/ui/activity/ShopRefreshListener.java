package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * Reloads shop goods from "0" only once brandShops exists. brandRequested is set before the
 * request.
 */
class ShopRefreshListener implements NewPullToRefreshView.OnRefreshListener
{
  final HomeShopActivity.TabPagerAdapter adapter;

  ShopRefreshListener(HomeShopActivity.TabPagerAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onRefresh(NewPullToRefreshView view) {
    if (AppState.brandShops != null) {
      this.adapter.activity.brandRequested = true;
      this.adapter.activity.loadShopListByType("0", "", "", null, true);
    }
  }
}
