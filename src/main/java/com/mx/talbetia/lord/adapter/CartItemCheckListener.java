/*
 * Goods row checkbox: after a tap it records the new state of that goods index in the store's
 * AppState maps and redraws, so getView recomputes the store header, subtotal and ticked quantity.
 * It listens to clicks rather than checked changes, so the setChecked calls in getView do not
 * trigger it.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.mx.talbetia.lord.order.AppState;

import java.util.HashMap;

/**
 * 购物车
 */
class CartItemCheckListener implements View.OnClickListener {

    private final int groupPosition;
    private final int childPosition;

    final CartAdapter adapter;

    CartItemCheckListener(CartAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {

        // A CheckBox toggles itself before its click listeners run, so isChecked already holds the
        // new state.
        if (((CheckBox) v).isChecked()) {

            // Writes only into maps that already exist for this store; if the store has no entry,
            // the tap is not recorded anywhere.
            if (AppState.checkedStates != null && AppState.checkedStates.size() != 0) {

                if (AppState.checkedStates.get(String.valueOf(groupPosition)) != null
                        && !AppState.checkedStates.get(String.valueOf(groupPosition)).equals("")) {

                    ((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(groupPosition))).put(String.valueOf(childPosition), true);
                }
            }

            // The value repeats the index because getView looks up selected goods by value.
            if (AppState.selectedItems != null && AppState.selectedItems.size() != 0) {

                if (AppState.selectedItems.get(String.valueOf(groupPosition)) != null
                        && !AppState.selectedItems.get(String.valueOf(groupPosition)).equals("")) {

                    ((HashMap<String, String>) AppState.selectedItems.get(String.valueOf(groupPosition))).put(String.valueOf(childPosition),
                            String.valueOf(childPosition));
                }
            }
        } else {

            if (AppState.checkedStates != null && AppState.checkedStates.size() != 0) {

                if (AppState.checkedStates.get(String.valueOf(groupPosition)) != null
                        && !AppState.checkedStates.get(String.valueOf(groupPosition)).equals("")) {

                    ((HashMap<String, Boolean>) AppState.checkedStates.get(String.valueOf(groupPosition))).put(String.valueOf(childPosition), false);
                }
            }

            // Unticking removes the index, so the goods drops out of the subtotal.
            if (AppState.selectedItems != null && AppState.selectedItems.size() != 0) {

                if (AppState.selectedItems.get(String.valueOf(groupPosition)) != null
                        && !AppState.selectedItems.get(String.valueOf(groupPosition)).equals("")) {

                    ((HashMap<String, String>) AppState.selectedItems.get(String.valueOf(groupPosition))).remove(String.valueOf(childPosition));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
