/*
 * Handles the address-list request result for AddressActivity by switching between the list and
 * its empty layout. On result code 1000 it builds a fresh adapter over the returned list. On 1001
 * it empties that list and refreshes any existing adapter. Other codes change nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.adapter.AddressAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.NetworkTipView;
import com.mx.talbetia.lord.address.task.GetAddressListTask;
import com.mx.store16770.R;

/**
 * AddressActivity中对获取地址列表结果的处理
 */
class AddressResultCallback implements ResponseCallback{

    final AddressActivity activity;

    private final GetAddressListTask response;

    AddressResultCallback(AddressActivity activity,GetAddressListTask response){
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // Each success builds a new adapter instead of notifying the old one, so the view reads
        // the task's current list.
        if (response.resultCode == 1000) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // Only when from is exactly "0" does the adapter also get activity.id; null or any
            // other value uses the two-argument form.
            if (activity.from != null && activity.from.equals("0")) {
                activity.adapter = new AddressAdapter(activity, response.addressList, activity.id);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter = new AddressAdapter(activity, response.addressList);
                activity.listView.setAdapter(activity.adapter);
            }

        } else if (response.resultCode == 1001) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            if (response.addressList != null) {
                // Removing a list's own elements from itself empties it in place.
                response.addressList.removeAll(response.addressList);
            }
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onFailure() {
        new NetworkTipView().updateNetworkView(null, R.id.address_layout,
                response.addressList,1);
    }

}
