package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.mx.talbetia.lord.order.AppState;

import java.util.HashMap;

/**
 * 购物车
 */
class CartItemCheckListener implements View.OnClickListener {

    /**
     * Toggles one goods entry inside a store's checked and selected maps.
     */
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

        // Updates only maps that already exist for the store; if the store has no entry yet, the
        // click changes nothing in AppState.
        if (((CheckBox) v).isChecked()) {

            if (AppState.requestParams != null && AppState.requestParams.size() != 0) {

                if (AppState.requestParams.get(String.valueOf(groupPosition)) != null
                        && !AppState.requestParams.get(String.valueOf(groupPosition)).equals("")) {

                    ((HashMap<String, Boolean>) AppState.requestParams.get(String.valueOf(groupPosition))).put(String.valueOf(childPosition), true);
                }
            }

            if (AppState.responseData != null && AppState.responseData.size() != 0) {

                // After an untick of the whole store the selected map was removed, so later single
                // ticks are not recorded until the store header is ticked again.
                if (AppState.responseData.get(String.valueOf(groupPosition)) != null
                        && !AppState.responseData.get(String.valueOf(groupPosition)).equals("")) {

                    ((HashMap<String, String>) AppState.responseData.get(String.valueOf(groupPosition))).put(String.valueOf(childPosition),
                            String.valueOf(childPosition));
                }
            }
        } else {

            if (AppState.requestParams != null && AppState.requestParams.size() != 0) {

                if (AppState.requestParams.get(String.valueOf(groupPosition)) != null
                        && !AppState.requestParams.get(String.valueOf(groupPosition)).equals("")) {

                    ((HashMap<String, Boolean>) AppState.requestParams.get(String.valueOf(groupPosition))).put(String.valueOf(childPosition), false);
                }
            }

            if (AppState.responseData != null && AppState.responseData.size() != 0) {

                if (AppState.responseData.get(String.valueOf(groupPosition)) != null
                        && !AppState.responseData.get(String.valueOf(groupPosition)).equals("")) {

                    ((HashMap<String, String>) AppState.responseData.get(String.valueOf(groupPosition))).remove(String.valueOf(childPosition));
                }
            }
        }
        // Redraw so the header box and totals reflect the change.
        adapter.notifyDataSetChanged();
    }
}
