package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * Pull-to-refresh reloads only the sections whose data already exists. Each request flag is set
 * before its load starts.
 */
class HomeRefreshListener implements NewPullToRefreshView.OnRefreshListener
{
  final HomeShopActivity.TabPagerAdapter holder;

  HomeRefreshListener(HomeShopActivity.TabPagerAdapter holder)
  {
    this.holder = holder;
  }

  @Override
  public void onRefresh(NewPullToRefreshView view) {
    if (this.holder.activity.brandStreetList != null) {
      this.holder.activity.brandStreetRequested = true;
      this.holder.activity.loadShopList("1", null, true);
    }
    if (AppState.historyItems != null) {
      this.holder.activity.buyEarlyRequested = true;
      this.holder.activity.loadBuyEarly(null, true);
    }
    if (this.holder.activity.mallTypeList != null) {
      this.holder.activity.homeListRequested = true;
      this.holder.activity.requestTag = "HomePage";
      this.holder.activity.loadMallTypes("", null, true, this.holder.activity.requestTag);
    }
    if (AppState.searchResults != null) {
      // Setting homeGoodsRequested keeps the scroll listener from starting a page load during the
      // refresh.
      this.holder.activity.homeGoodsRequested = true;
      this.holder.activity.loadHomeGoods("", "", "", null,  true);
    }
  }
}
