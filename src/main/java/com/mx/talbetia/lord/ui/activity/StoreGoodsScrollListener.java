/*
 * Loads the next page of the all-goods list in HomeStoreActivity when scrolling stops at the last
 * row. When a request can start, it sets allGoodsRequested, shows the loading row, scrolls the
 * list 90 pixels over 500 ms, and asks loadGoodsList for "GLIST" items after the last cached one.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.mx.talbetia.lord.order.AppState;

class StoreGoodsScrollListener implements AbsListView.OnScrollListener
{
  final HomeStoreActivity activity;

  StoreGoodsScrollListener(HomeStoreActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE) {
      int lastVisible = view.getLastVisiblePosition();
      int lastIndex = view.getCount() - 1;
      // The else pairs with the inner if: at the bottom with no cache, no more data or a pending
      // request, the no-goods view is shown.
      if (lastVisible == lastIndex)
        if ((AppState.allGoodsCache != null) && (this.activity.allGoodsHasData) && (this.activity.allGoodsRequested == false)) {
          this.activity.allGoodsRequested = true;
          this.activity.allGoodsLoadingLay.setVisibility(View.VISIBLE);
          this.activity.allGoodsListView.smoothScrollBy(90, 500);
          // A request is made only when the last cached entry is a non-empty map.
          if ((AppState.allGoodsCache.size() != 0) && (AppState.allGoodsCache.get(AppState.allGoodsCache.size() - 1) != null) && (AppState.allGoodsCache.get(AppState.allGoodsCache.size() - 1).size() != 0) && (!AppState.allGoodsCache.get(AppState.allGoodsCache.size() - 1).equals("")))
          {
            // The last cached entry's id anchors the next page, fetched in the "DOWN" direction.
            this.activity.loadGoodsList(this.activity, AppState.allGoodsCache.get(AppState.allGoodsCache.size() - 1).get("id").toString(), "DOWN", "GLIST", null, false);
          }

        }
        else
          this.activity.allGoodsNoGoods.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}
