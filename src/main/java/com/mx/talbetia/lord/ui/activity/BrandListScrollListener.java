/*
 * When scrolling stops with the last row visible, asks HomeShopActivity for the next brand shop
 * page, starting after the uid of the last shop in AppState.brandShops.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.mx.talbetia.lord.order.AppState;

/**
 * 品牌店铺列表滚动到底部时加载下一页，以最后一个店铺的 uid 为起点
 */
class BrandListScrollListener implements AbsListView.OnScrollListener
{
  final HomeShopActivity activity;

  BrandListScrollListener(HomeShopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE) {
      // brandRequested blocks repeat requests; it is set before loading and cleared by
      // BrandShopListCallback on either outcome. Once a 1001 reply sets brandHasMore false, paging
      // stops, and an empty or null shop list never pages.
      if ((view.getLastVisiblePosition() == view.getCount() - 1) && 
        (AppState.brandShops != null) && (AppState.brandShops.size() != 0) && (this.activity.brandHasMore) && (!this.activity.brandRequested)) {
        this.activity.brandRequested = true;
        this.activity.brandLoadingLay.setVisibility(View.VISIBLE);
        this.activity.loadShopListByType("0", AppState.brandShops.get(AppState.brandShops.size() - 1).get("uid").toString(), "DOWN", null, false);
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}
