/*
 * Loads the next page of the new-goods list in HomeStoreActivity when scrolling stops at the last
 * row. When a request can start, it sets newGoodsRequested, shows the loading row, scrolls
 * homeListView 90 pixels over 500 ms, and asks loadGoodsList for "NEWGOOD" items after the last
 * cached one.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.mx.talbetia.lord.order.AppState;

class StoreScrollListener implements AbsListView.OnScrollListener
{
  final HomeStoreActivity activity;

  StoreScrollListener(HomeStoreActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE) {
      int lastVisible = view.getLastVisiblePosition();
      int lastIndex = view.getCount() - 1;
      // The else pairs with the inner if: at the bottom with no cache, no more data or a pending
      // request, noGoodsText is shown.
      if (lastVisible == lastIndex)
        if ((AppState.newGoodsCache != null) && (this.activity.newGoodsHasData) && (this.activity.newGoodsRequested == false)) {
          this.activity.newGoodsRequested = true;
          this.activity.loadingLay.setVisibility(View.VISIBLE);
          this.activity.homeListView.smoothScrollBy(90, 500);
          // A request is made only when the last cached entry is a non-empty map.
          if ((AppState.newGoodsCache.size() != 0) && (AppState.newGoodsCache.get(AppState.newGoodsCache.size() - 1) != null) && (AppState.newGoodsCache.get(AppState.newGoodsCache.size() - 1).size() != 0) && (!AppState.newGoodsCache.get(AppState.newGoodsCache.size() - 1).equals("")))
          {
            // The last cached entry's id anchors the next page, fetched in the "DOWN" direction.
            this.activity.loadGoodsList(this.activity, AppState.newGoodsCache.get(AppState.newGoodsCache.size() - 1).get("id").toString(), "DOWN", "NEWGOOD", null, false);
          }

        }
        else
          this.activity.noGoodsText.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}
