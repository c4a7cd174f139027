package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * Reloads shop goods from "0" only once brandShops exists. brandRequested is set before the
 * request.
 */
class ShopRefreshListener implements NewPullToRefreshView.OnRefreshListener
{
  final HomeShopActivity.TabPagerAdapter holder;

  ShopRefreshListener(HomeShopActivity.TabPagerAdapter holder)
  {
    this.holder = holder;
  }

  @Override
  public void onRefresh(NewPullToRefreshView view) {
    if (AppState.brandShops != null) {
      this.holder.activity.brandRequested = true;
      this.holder.activity.loadShopListByType("0", "", "", null, true);
    }
  }
}
