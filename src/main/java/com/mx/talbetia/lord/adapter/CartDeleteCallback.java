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
     * Positions are those at click time; deletes that finish out of order can remove the wrong
     * entry.
     */
    private final int groupPosition;
    private final int childPosition;

    final CartDeleteClickListener parent;

    CartDeleteCallback(CartDeleteClickListener obj, int posi, int chi) {
        this.parent = obj;
        this.groupPosition = posi;
        this.childPosition = chi;
    }

    @Override
    public void onSuccess() {

        // Removes by index from AppState.storeCartList, which the adapter is expected to display.
        if (AppState.cartItems != null && AppState.cartItems.get(groupPosition) != null &&
                AppState.cartItems.get(groupPosition).get("cartList") != null) {

            ((ArrayList) AppState.cartItems.get(groupPosition).get("cartList"))
                    .remove(childPosition);
        }

        // An empty store is removed, which shifts every later store's position while the state
        // maps stay keyed by the old position strings.
        if (AppState.cartItems.get(groupPosition).get("cartList") == null ||
                AppState.cartItems.get(groupPosition).get("cartList")
                        .equals("") ||
                ((ArrayList) AppState.cartItems.get(groupPosition)
                        .get("cartList")).size() == 0) {// 当没有商品时，对应的店铺就没了

            AppState.cartItems.remove(groupPosition);

            AppState.requestParams.remove(String.valueOf(groupPosition));

            AppState.responseData.remove(String.valueOf(groupPosition));
        }

        // Remaining keys are not renumbered, so goods after the deleted one keep their old index
        // keys.
        if (AppState.requestParams != null && AppState.requestParams.size() != 0) {

            if (AppState.requestParams.get(String.valueOf(groupPosition)) != null
                    && !AppState.requestParams.get(String.valueOf(groupPosition)).equals("")) {

                if (((HashMap<String, Boolean>) AppState.requestParams.get(String.valueOf(groupPosition)))
                        .containsKey(String.valueOf(childPosition))) {

                    ((HashMap<String, Boolean>) AppState.requestParams.get(String.valueOf(groupPosition)))
                            .remove(String.valueOf(childPosition));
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
