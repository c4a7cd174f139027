/*
 * Handles a tap on a brand row's more button. It bounces the button and makes the same
 * ActivityLauncher.launch call to HomeStoreActivity as a tap on the row itself, with the absolute
 * brand index and the full brands list.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ActivityLauncher;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class BrandMoreClickListener implements OnClickListener {
    final BrandAdapter brandAdapter;

    private final TextView view;
    /**
     * Absolute index into brandAdapter.brands (row position plus 6).
     */
    private final int position;

    BrandMoreClickListener(BrandAdapter brandAdapter, TextView view, int position) {
        this.brandAdapter = brandAdapter;

        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewAnimator.bounceView(this.view, 0.9F);

        ActivityLauncher.launch(position, brandAdapter.context, HomeStoreActivity.class, AppConfig.HOME_SHOP_TAG,
                brandAdapter.brands, null);

    }
}
