/*
 * Shows a toast in GoodsDetailsActivity after the add-to-favorites request ends. Success uses the
 * has_the_collection string and failure uses join_collection_failure. No activity state changes
 * either way.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;

import com.mx.talbetia.lord.callback.ResponseCallback;

class FavoriteCallback implements ResponseCallback {
    final GoodsDetailsActivity activity;

    FavoriteCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // 显示成功
        Toast.makeText(activity,
            activity.getResources().getString(R.string.has_the_collection),
            Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
        // 显示失败
        Toast.makeText(activity,
            activity.getResources().getString(R.string.join_collection_failure),
            Toast.LENGTH_SHORT).show();
    }
}
