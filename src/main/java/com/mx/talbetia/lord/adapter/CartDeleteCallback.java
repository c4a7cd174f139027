package com.mx.talbetia.lord.adapter;

import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车删除
 */
class CartDeleteCallback implements ResponseCallback {

    /**
     * The store and goods entry at click time; their positions are looked up again when the
     * answer comes, since a delete that finished first may have moved them.
     */
    private final Object store;
    private final Object goods;

    final CartDeleteClickListener parent;

    CartDeleteCallback(CartDeleteClickListener parent, int groupPosition, int childPosition) {
        this.parent = parent;
        this.store = AppState.cartItems.get(groupPosition);
        this.goods = ((ArrayList) AppState.cartItems.get(groupPosition).get("cartList")).get(childPosition);
    }

    @Override
    public void onSuccess() {

        int groupPosition = AppState.cartItems != null ? AppState.cartItems.indexOf(store) : -1;
        int childPosition = groupPosition >= 0 ? ((ArrayList) AppState.cartItems.get(groupPosition).get("cartList")).indexOf(goods) : -1;

        // Removes by index from AppState.cartItems, which the adapter displays; an entry no longer
        // there (the cart was reloaded without it) leaves everything as it is.
        if (childPosition < 0) {
            return;
        }
        ((ArrayList) AppState.cartItems.get(groupPosition).get("cartList"))
                .remove(childPosition);

        // An empty store is removed; every later store moves up one place, and its state maps
        // move to the new position strings with it.
        if (AppState.cartItems.get(groupPosition).get("cartList") == null ||
                AppState.cartItems.get(groupPosition).get("cartList")
                        .equals("") ||
                ((ArrayList) AppState.cartItems.get(groupPosition)
                        .get("cartList")).size() == 0) {// 当没有商品时，对应的店铺就没了

            AppState.cartItems.remove(groupPosition);

            AppState.requestParams.remove(String.valueOf(groupPosition));

            AppState.responseData.remove(String.valueOf(groupPosition));

            for (int s = groupPosition + 1; s <= AppState.cartItems.size(); s++) {
                AppState.requestParams.put(String.valueOf(s - 1), AppState.requestParams.remove(String.valueOf(s)));
                AppState.responseData.put(String.valueOf(s - 1), AppState.responseData.remove(String.valueOf(s)));
            }
            parent.adapter.notifyDataSetChanged();
            return;
        }

        // Goods after the deleted one move up one place, and their state keys (and selected
        // values) with them.
        int goodsCount = ((ArrayList) AppState.cartItems.get(groupPosition).get("cartList")).size();
        if (AppState.requestParams != null && AppState.requestParams.size() != 0) {

            if (AppState.requestParams.get(String.valueOf(groupPosition)) != null
                    && !AppState.requestParams.get(String.valueOf(groupPosition)).equals("")) {

                if (((HashMap<String, Boolean>) AppState.requestParams.get(String.valueOf(groupPosition)))
                        .containsKey(String.valueOf(childPosition))) {

                    ((HashMap<String, Boolean>) AppState.requestParams.get(String.valueOf(groupPosition)))
                            .remove(String.valueOf(childPosition));
                }
                for (int j = childPosition + 1; j <= goodsCount; j++) {
                    Boolean checked = ((HashMap<String, Boolean>) AppState.requestParams.get(String.valueOf(groupPosition))).remove(String.valueOf(j));
                    if (checked != null) {
                        ((HashMap<String, Boolean>) AppState.requestParams.get(String.valueOf(groupPosition))).put(String.valueOf(j - 1), checked);
                    }
                }
            }
        }

        if (AppState.responseData != null && AppState.responseData.size() != 0) {

            if (AppState.responseData.get(String.valueOf(groupPosition)) != null
                    && !AppState.responseData.get(String.valueOf(groupPosition)).equals("")) {

                if (((HashMap<String, String>) AppState.responseData.get(String.valueOf(groupPosition)))
                        .containsKey(String.valueOf(childPosition))) {

                    ((HashMap<String, String>) AppState.responseData.get(String.valueOf(groupPosition)))
                            .remove(String.valueOf(childPosition));
                }
                for (int j = childPosition + 1; j <= goodsCount; j++) {
                    if (((HashMap<String, String>) AppState.responseData.get(String.valueOf(groupPosition))).remove(String.valueOf(j)) != null) {
                        ((HashMap<String, String>) AppState.responseData.get(String.valueOf(groupPosition))).put(String.valueOf(j - 1), String.valueOf(j - 1));
                    }
                }
            }
        }
        parent.adapter.notifyDataSetChanged();
    }


    /**
     * Only a message is shown; local data stays unchanged.
     */
    @Override
    public void onFailure() {
        // 删除失败
        Toast.makeText(parent.adapter.context,
                parent.adapter.context.getResources()
                        .getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
    }
}
