/*
 * Opens the store home for an order row of OrderAdapter when its store name is tapped. It acts
 * only when that order has a non-empty uid and app_name. It then stores the uid in the static
 * AppConfig.storeUid and starts HomeStoreActivity with the store name and HOME_SHOP_TAG as extras.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class StoreNameClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    private final int position;
    private final TextView storeName;

    StoreNameClickListener(final OrderAdapter orderAdapter, final int position,
            final TextView storeName) {
        this.adapter = orderAdapter;
        this.position = position;
        this.storeName = storeName;
    }

    @Override
    public void onClick(View v) {
        // If any check fails, nothing happens, not even the bounce, so taps on orders without
        // store data give no feedback.
        if (adapter.orders != null
                && !adapter.orders.equals("")
                && adapter.orders.get(position) != null
                && adapter.orders.get(position).get("uid") != null
                && !adapter.orders.get(position).get("uid").equals("")
                && adapter.orders.get(position).get("app_name") != null
                && !adapter.orders.get(position).get("app_name")
                        .equals("")) {
            ViewAnimator.bounceView(storeName, .95f);

            // Both branches end with storeUid set to this order's uid, replacing any earlier
            // value. It is static state, so it stays set after the store screen closes.
            if (AppConfig.storeUid == null
                    || AppConfig.storeUid.equals("")) {
                AppConfig.storeUid = adapter.orders
                        .get(position).get("uid").toString();
            } else {
                AppConfig.storeUid = "";
                AppConfig.storeUid = adapter.orders
                        .get(position).get("uid").toString();
            }

            final Intent intent = new Intent(adapter.context,
                    HomeStoreActivity.class);
            intent.putExtra("FROM_LAY", AppConfig.HOME_SHOP_TAG);
            intent.putExtra("store_name",
                    adapter.orders.get(position)
                            .get("app_name").toString());
            adapter.context.startActivity(intent);

        }

    }
}
