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
    if (this.holder.activity.eventData != null) {
      this.holder.activity.eventRequested = true;
      this.holder.activity.loadEvents("1", null, true);
    }
    if (AppState.historyItems != null) {
      this.holder.activity.bannerRequested = true;
      this.holder.activity.loadBanners(null, true);
    }
    if (this.holder.activity.categoryList != null) {
      this.holder.activity.homePageRequested = true;
      this.holder.activity.pageType = "HomePage";
      this.holder.activity.loadHomeGoods("", null, true, this.holder.activity.pageType);
    }
    if (AppState.searchResults != null) {
      // Setting loadingMore keeps the scroll listener from starting a page load during the
      // refresh.
      this.holder.activity.loadingMore = true;
      this.holder.activity.loadMallGoods("", "", "", null,  true);
    }
  }
}
