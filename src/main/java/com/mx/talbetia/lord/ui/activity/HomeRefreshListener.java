/*
 * On pull-to-refresh of the home page, reloads each section already loaded once, judged by its
 * list being non-null: brand street shops, snap-up goods, mall types and home goods. Each
 * section's requested flag is set before its load starts.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

class HomeRefreshListener implements NewPullToRefreshView.OnRefreshListener
{
  final HomeShopActivity.TabPagerAdapter adapter;

  HomeRefreshListener(HomeShopActivity.TabPagerAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onRefresh(NewPullToRefreshView view) {
    if (this.adapter.activity.brandStreetList != null) {
      this.adapter.activity.brandStreetRequested = true;
      // Brand street shops reload from page "1".
      this.adapter.activity.loadShopList("1", null, true);
    }
    if (AppState.snapUpGoods != null) {
      this.adapter.activity.buyEarlyRequested = true;
      this.adapter.activity.loadBuyEarly(null, true);
    }
    if (this.adapter.activity.mallTypeList != null) {
      this.adapter.activity.homeListRequested = true;
      // The tag is stored on the activity and also passed to the call, so both see "HomePage".
      this.adapter.activity.requestTag = "HomePage";
      this.adapter.activity.loadMallTypes("", null, true, this.adapter.activity.requestTag);
    }
    if (AppState.homeGoods != null) {
      // Setting homeGoodsRequested keeps the scroll listener from starting a page load during the
      // refresh.
      this.adapter.activity.homeGoodsRequested = true;
      // Empty id, direction and click count, where LoadMoreScrollListener passes the last item's
      // id, "DOWN" and its clicknum.
      this.adapter.activity.loadHomeGoods("", "", "", null,  true);
    }
  }
}
