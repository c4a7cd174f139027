/*
 * Reacts to a store header checkbox changing. Ticking marks every goods entry of that store as
 * ticked and selected in AppState, and unticking clears them only when all of them were ticked.
 * Either way the adapter redraws, so the goods checkboxes, subtotal and header are rebuilt from
 * the maps.
 */
package com.mx.talbetia.lord.adapter;

import android.widget.CompoundButton;

import com.mx.talbetia.lord.order.AppState;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车
 */
class CartCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CartAdapter cartAdapter;
    /**
     * Store position, turned into the string key of the AppState maps.
     */
    private final int position;

    CartCheckedListener(CartAdapter adapter, int pos) {
        this.cartAdapter = adapter;
        this.position = pos;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		/* 当对应的CheckBox被选中时，设定根据对应的大标题的checkbox值来同时确定相应的值的Boolean值状态 */
        if (cartAdapter.items != null && cartAdapter.items.size() != 0) {

            if (cartAdapter.items.get(position).get("cartList") != null && !cartAdapter.items.get(position).get("cartList").equals("")
                    && cartAdapter.items.get(position).get("cartList").toString().length() != 0) {

                // Both maps are built fresh for indices 0 to n-1 and replace any earlier ones. For
                // 3 goods, checkedStates gets {"0":true,"1":true,"2":true} and selectedItems gets
                // {"0":"0","1":"1","2":"2"}.
                if (isChecked) {

                    // 每个商品的选中状态
                    HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
                    // 选中商品的序号
                    HashMap<String, String> selectedMap = new HashMap<String, String>();

                    for (int i = 0; i < ((ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) (cartAdapter.items.get(position)
                            .get("cartList"))).size(); i++) {

                        checkedMap.put(String.valueOf(i), true);
                        selectedMap.put(String.valueOf(i), String.valueOf(i));

                    }
                    AppState.checkedStates.put(String.valueOf(position), checkedMap);
                    AppState.selectedItems.put(String.valueOf(position), selectedMap);

                } else {
                    // 只有全部商品都选中时才全部取消选中
                    if (AppState.checkedStates != null &&
                            AppState.checkedStates.size() != 0 &&
                            AppState.checkedStates.get(String.valueOf(position)) != null
                            && !AppState.checkedStates.get(String.valueOf(position)).equals("")
                            && !(((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(position))).containsValue(false))) {

                        // Reached only when the store's map has no false, so with
                        // {"0":true,"1":false} an unchecked event changes nothing. All indices
                        // become false and the store's selectedItems entry is dropped, which makes
                        // getView's subtotal for the store 0.
                        HashMap<String, Boolean> uncheckedMap = new HashMap<String, Boolean>();

                        for (int i = 0; i < ((ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) (cartAdapter.items.get(position)
                                .get("cartList"))).size(); i++) {

                            // 取消选中，
                            uncheckedMap.put(String.valueOf(i), false);

                        }

                        AppState.checkedStates.put(String.valueOf(position), uncheckedMap);
                        AppState.selectedItems.remove(String.valueOf(position));
                    }
                }
            }

        }
        // Runs even when no map changed, so the header is redrawn from AppState and a tick that
        // was not recorded disappears.
        cartAdapter.notifyDataSetChanged();
    }
}
