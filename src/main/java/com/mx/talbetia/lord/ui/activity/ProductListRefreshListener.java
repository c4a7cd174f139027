/*
 * Handles pull-to-refresh for ProductListActivity. Depending on fromLayout, it reloads the first
 * page either by category id with an empty start id, or through the store GLIST request from start
 * id "0" with type "2" or "1". When no branch applies, it clears loading and ends the refresh
 * itself, because no load callback will run.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.ViewGroup;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * ProductListActivity下拉刷新: 从第一页重新加载商品列表
 */
class ProductListRefreshListener implements NewPullToRefreshView.OnRefreshListener {

    final ProductListActivity activity;

    ProductListRefreshListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(NewPullToRefreshView view) {
        // Set before the request is dispatched, so the scroll listener will not start a second
        // load in the meantime; ProductListCallback or ProductLoadCallback clears it.
        activity.loading = true;
        if (activity.fromLayout.equals("MallType") || activity.fromLayout.equals("HOMESHOP")) {
            // A category source with an empty productId falls through to the no-refresh path
            // below.
            if (activity.productId != null && activity.productId.length() != 0) {
                activity.loadProductsById(activity.level, activity, "", "", null, true, activity.productId);
                return;
            }
        } else if (activity.fromLayout.equals("store_new_product")) {
            activity.loadProductList(activity, "0", "", "2", "store_GLIST", null, true);
            return;
        } else if (activity.fromLayout.equals("store_discount_product")) {
            activity.loadProductList(activity, "0", "", "1", "store_GLIST", null, true);
            return;
        }
        // 没有可刷新的列表
        activity.loading = false;
        view.onRefreshComplete();
    }
}
