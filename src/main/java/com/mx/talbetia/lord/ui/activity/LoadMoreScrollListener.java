/*
 * Loads the next page of home goods when the list stops scrolling with its last row visible.
 * homeGoodsHasMore and homeGoodsRequested keep it to one page request at a time. It shows the
 * loading row and asks loadHomeGoods for the items after the last loaded one.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.mx.talbetia.lord.order.AppState;

class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
  final HomeShopActivity activity;

  LoadMoreScrollListener(HomeShopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE) {
      int lastVisible = view.getLastVisiblePosition();
      int lastCount = view.getCount() - 1;
      if ((lastVisible == lastCount) && 
        (AppState.homeGoods != null) && (AppState.homeGoods.size() != 0) && (this.activity.homeGoodsHasMore) && (!this.activity.homeGoodsRequested)) {
        // Set before the request, so later idle events at the bottom do nothing until the flag is
        // cleared.
        this.activity.homeGoodsRequested = true;
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        String clickNum = "";
        // The last item's clicknum goes with the request when present, otherwise an empty string;
        // a last item with id "57" and clicknum "12" gives loadHomeGoods("57", "DOWN", "12", null,
        // false).
        if ((AppState.homeGoods.get(AppState.homeGoods.size() - 1).get("clicknum") != null) && (!AppState.homeGoods.get(AppState.homeGoods.size() - 1).get("clicknum").equals(""))) {
          clickNum = AppState.homeGoods.get(AppState.homeGoods.size() - 1).get("clicknum").toString();
        }
        if ((AppState.homeGoods.size() != 0) && (AppState.homeGoods.get(AppState.homeGoods.size() - 1) != null) && (AppState.homeGoods.get(AppState.homeGoods.size() - 1).size() != 0) && (!AppState.homeGoods.get(AppState.homeGoods.size() - 1).equals(""))) {
          // The last entry's id anchors the next page, fetched in the "DOWN" direction.
          this.activity.loadHomeGoods(AppState.homeGoods.get(AppState.homeGoods.size() - 1).get("id").toString(), "DOWN", clickNum, null, false);
        }
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}
