/*
 * Finishes a GLIST product-list load for ProductListActivity. It ends the pull-to-refresh, clears
 * the loading flag and hides the footer, then shows AppState.categoryGoods. The GoodsListAdapter
 * is created once around that list and is only notified on later loads. The result code then sets
 * hasMore, which ProductListScrollListener checks before requesting another page.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task2.GetStoreAllgoodsListTask;
import com.mx.store16770.R;

/**
 * ProductListActivity中对店铺新品、特价商品(GLIST)获取结果的处理
 */
class ProductListCallback implements ResponseCallback {

    final ProductListActivity activity;

    private final GetStoreAllgoodsListTask task;
    private final Context context;

    ProductListCallback(ProductListActivity activity, GetStoreAllgoodsListTask task, Context context) {
        this.activity = activity;
        this.task = task;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        // This reset runs on both the success and failure paths, so the refresh spinner and the
        // loading flag are cleared whatever the result, and the next scroll or refresh can start.
        activity.refreshView.onRefreshComplete();
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        // If categoryGoods is still null on the first return, no adapter is set, and a later
        // return tries again.
        if (activity.productAdapter == null) {
            if (AppState.categoryGoods != null) {
                activity.productAdapter = new GoodsListAdapter(context, AppState.categoryGoods, "ProductListActivity");
                activity.productListView.setAdapter(activity.productAdapter);
            }
        } else {
            activity.productAdapter.notifyDataSetChanged();
        }

        // Codes other than 1000 and 1001 leave hasMore and the no-goods view unchanged.
        if (task.resultCode == 1000) {
            activity.hasMore = true;
            activity.noGoodsView.setVisibility(View.GONE);
        } else if (task.resultCode == 1001) {
            // 没有更多商品
            activity.hasMore = false;
            activity.noGoodsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(context,
                activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        activity.refreshView.onRefreshComplete();
        activity.loading = false;
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
