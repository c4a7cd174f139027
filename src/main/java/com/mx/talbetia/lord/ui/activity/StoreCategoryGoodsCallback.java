/*
 * Hides the loading row in every outcome. On code 1000 it binds a GoodsListAdapter over
 * AppState.categoryGoods, on 1001 it shows the no-goods text, and on a request failure it shows a
 * toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task2.GetStoreAllgoodsListTask;
import com.mx.store16770.R;

/**
 * StoreBabyCategoryListActivity中对分类商品获取结果的处理
 */
class StoreCategoryGoodsCallback implements ResponseCallback {

    final StoreBabyCategoryListActivity activity;

    private final GetStoreAllgoodsListTask task;

    StoreCategoryGoodsCallback(StoreBabyCategoryListActivity activity, GetStoreAllgoodsListTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        activity.loadingLayout.setVisibility(View.GONE);
        // The list is bound only when categoryGoods is non-null. onCreate reset it, so a list from
        // an earlier visit is not shown.
        if (task.resultCode == 1000 && AppState.categoryGoods != null) {
            activity.noGoodsView.setVisibility(View.GONE);
            activity.goodsAdapter = new GoodsListAdapter(activity, AppState.categoryGoods, "StoreBabyCategoryListActivity");
            activity.goodsListView.setAdapter(activity.goodsAdapter);
        } else if (task.resultCode == 1001) {
            activity.noGoodsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        activity.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(activity,
                activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
