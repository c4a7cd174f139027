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

            AppState.checkedStates.remove(String.valueOf(groupPosition));

            AppState.selectedItems.remove(String.valueOf(groupPosition));

            for (int s = groupPosition + 1; s <= AppState.cartItems.size(); s++) {
                AppState.checkedStates.put(String.valueOf(s - 1), AppState.checkedStates.remove(String.valueOf(s)));
                AppState.selectedItems.put(String.valueOf(s - 1), AppState.selectedItems.remove(String.valueOf(s)));
            }
            parent.adapter.notifyDataSetChanged();
            return;
        }

        // Goods after the deleted one move up one place, and their state keys (and selected
        // values) with them.
        int goodsCount = ((ArrayList) AppState.cartItems.get(groupPosition).get("cartList")).size();
        if (AppState.checkedStates != null && AppState.checkedStates.size() != 0) {

            if (AppState.checkedStates.get(String.valueOf(groupPosition)) != null
                    && !AppState.checkedStates.get(String.valueOf(groupPosition)).equals("")) {

                if (((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(groupPosition)))
                        .containsKey(String.valueOf(childPosition))) {

                    ((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(groupPosition)))
                            .remove(String.valueOf(childPosition));
                }
                for (int j = childPosition + 1; j <= goodsCount; j++) {
                    Boolean checked = ((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(groupPosition))).remove(String.valueOf(j));
                    if (checked != null) {
                        ((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(groupPosition))).put(String.valueOf(j - 1), checked);
                    }
                }
            }
        }

        if (AppState.selectedItems != null && AppState.selectedItems.size() != 0) {

            if (AppState.selectedItems.get(String.valueOf(groupPosition)) != null
                    && !AppState.selectedItems.get(String.valueOf(groupPosition)).equals("")) {

                if (((HashMap<String, String>) AppState.selectedItems.get(String.valueOf(groupPosition)))
                        .containsKey(String.valueOf(childPosition))) {

                    ((HashMap<String, String>) AppState.selectedItems.get(String.valueOf(groupPosition)))
                            .remove(String.valueOf(childPosition));
                }
                for (int j = childPosition + 1; j <= goodsCount; j++) {
                    if (((HashMap<String, String>) AppState.selectedItems.get(String.valueOf(groupPosition))).remove(String.valueOf(j)) != null) {
                        ((HashMap<String, String>) AppState.selectedItems.get(String.valueOf(groupPosition))).put(String.valueOf(j - 1), String.valueOf(j - 1));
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
