/*
 * Opens the brand's store when a brand row is tapped. It bounces the row, then passes the absolute
 * brand index, the adapter's whole brands list and AppConfig.HOME_SHOP_TAG to
 * ActivityLauncher.launch, with HomeStoreActivity as the target.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ActivityLauncher;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class BrandItemClickListener implements OnClickListener {
    final BrandAdapter brandAdapter;

    private final RelativeLayout layout;
    /**
     * Absolute index into brandAdapter.brands, that is the row position plus 6.
     */
    private final int position;

    BrandItemClickListener(BrandAdapter brandAdapter, RelativeLayout layout, int position) {
        this.brandAdapter = brandAdapter;

        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewAnimator.bounceView(layout, 0.9F);

        ActivityLauncher.launch(position, brandAdapter.context, HomeStoreActivity.class, AppConfig.HOME_SHOP_TAG,
                brandAdapter.brands, null);

    }
}
