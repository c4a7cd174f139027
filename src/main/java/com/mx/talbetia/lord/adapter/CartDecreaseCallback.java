/*
 * Finishes a decrease request. On success it writes the count minus one into the goods entry of
 * the adapter's items, redraws, and re-enables the minus button. On failure it posts
 * ReduceFailureRunnable to the UI thread of AppState.currentActivity.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;

import java.util.ArrayList;

/**
 * 购物车  减少数量 回调
 */
class CartDecreaseCallback implements ResponseCallback {

    final CartDecreaseClickListener parent;
    private final String count;
    private final int groupPosition;
    private final int childPosition;
    private final View view;

    CartDecreaseCallback(CartDecreaseClickListener cartDecreaseClickListener, String count, int groupPosition, int childPosition, View view) {
        this.parent = cartDecreaseClickListener;
        this.count = count;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        // 减少成功
        int itemCount = Integer.valueOf(count) - 1;

        // The count is the string captured when the row was drawn, so "3" becomes "2".
        String itemCountString = String.valueOf(itemCount);

        ((ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) (parent.adapter.items.get(groupPosition)
                .get("cartList"))).get(
                childPosition).put("count", itemCountString);

        parent.adapter.notifyDataSetChanged();
        view.setClickable(true);
    }

    @Override
    public void onFailure() {
        // Only the failure path is posted to the UI thread; onSuccess touches the adapter and the
        // view directly.
        AppState.currentActivity.runOnUiThread(new ReduceFailureRunnable(this, view));
    }
}
