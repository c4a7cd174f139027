/*
 * Responds to a check change on an address row by closing AppState.currentActivity and, when the
 * adapter holds addresses, replacing AppState.selectedAddress with a new map of that row's
 * address, id, phone and receiver.
 */
package com.mx.talbetia.lord.adapter;

import android.widget.CompoundButton;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.order.AppState;

class AddressCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddressAdapter adapter;

    /**
     * Index into adapter.addresses, fixed when the listener is created.
     */
    private final int position;

    AddressCheckListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Runs whatever isChecked is, and before the map is filled.
        AppState.currentActivity.finish();
        // With null addresses the activity still closes and selectedAddress keeps its earlier value.
        if (adapter.addresses != null) {
            // 将选中地址存入AppState
            AppState.selectedAddress = new LinkedTreeMap<>();
            AppState.selectedAddress.put("address", adapter.addresses.get(position).get("address"));
            // The row's id is stored under the key aid, not id.
            AppState.selectedAddress.put("aid", adapter.addresses.get(position).get("id"));

            AppState.selectedAddress.put("phone", adapter.addresses.get(position).get("phone"));
            AppState.selectedAddress.put("receiver", adapter.addresses.get(position).get("receiver"));
        }
    }
}
