/*
 * Pages ProductListActivity's list. When scrolling stops with the last row visible, it requests
 * the page after the last item's id, using the same fromLayout branches as the refresh listener.
 * It does so only if goods are loaded, hasMore is true and no load is running. When hasMore is
 * false it shows the no-goods view instead.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.mx.talbetia.lord.order.AppState;

/**
 * ProductListActivity中滚动停在最后一行时加载下一页商品
 */
class ProductListScrollListener implements AbsListView.OnScrollListener {

    final ProductListActivity activity;

    ProductListScrollListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            // loading is set before the request, so repeated idle events at the bottom do not
            // start duplicate loads until a callback clears the flag.
            if (AppState.categoryGoods != null && AppState.categoryGoods.size() != 0 && activity.hasMore && !activity.loading) {
                activity.loading = true;
                activity.loadingLayout.setVisibility(View.VISIBLE);
                // 以最后一件商品的id向后取下一页
                String lastId = AppState.categoryGoods.get(AppState.categoryGoods.size() - 1).get("id").toString();
                if (activity.fromLayout.equals("MallType") || activity.fromLayout.equals("HOMESHOP")) {
                    activity.loadProductsById(activity.level, activity, lastId, "DOWN", null, false, activity.productId);
                } else if (activity.fromLayout.equals("store_new_product")) {
                    activity.loadProductList(activity, lastId, "DOWN", "2", "store_GLIST", null, false);
                } else if (activity.fromLayout.equals("store_discount_product")) {
                    activity.loadProductList(activity, lastId, "DOWN", "1", "store_GLIST", null, false);
                }
            } else if (!activity.hasMore) {
                activity.noGoodsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the idle state is acted on; events fired while the list is moving are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
