/*
 * Handles the result of an add-to-cart request started by CartIncreaseClickListener. On success it
 * writes the old count plus one into the matching item of the adapter's cart data and refreshes
 * the list. On failure it posts AddFailureToast to the current activity's UI thread. groupPosition
 * selects the store section and childPosition selects the item within that section's cartList.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;

import java.util.ArrayList;

/**
 * 添加购物车回调
 * 
 */
class CartCountCallback implements ResponseCallback {

    final CartIncreaseClickListener parent;
    private final String countText;
    private final int groupPosition;
    private final int childPosition;
    private final View view;

    CartCountCallback(final CartIncreaseClickListener parent,
            final String countText, final int groupPosition, final int childPosition,
            final View view) {
        this.parent = parent;
        this.countText = countText;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        // countText is the count that was shown before the tap, so "2" becomes 3 and is stored as
        // "3". A non-numeric text would throw NumberFormatException here.
        final int itemCount = Integer.valueOf(countText) + 1;
        final String itemCountString = String.valueOf(itemCount);
        final LinkedTreeMap<String, Object> sectionData = parent.adapter.items
                .get(groupPosition);
        @SuppressWarnings("unchecked")
        final ArrayList<LinkedTreeMap<String, String>> sectionItemsData = (ArrayList<LinkedTreeMap<String, String>>) sectionData
                .get("cartList");
        // The shared item map is changed in place, so notifyDataSetChanged redraws the row with
        // the new count without reloading anything.
        sectionItemsData.get(childPosition).put("count", itemCountString);
        parent.adapter.notifyDataSetChanged();
        view.setClickable(true);
    }

    @Override
    public void onFailure() {
        // runOnUiThread moves the toast and the view change onto the current activity's UI thread,
        // whatever thread calls onFailure.
        AppState.currentActivity.runOnUiThread(new AddFailureToast(this, view));
    }
}
