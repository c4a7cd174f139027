/*
 * Keeps an image view's scale type fixed through every stage of a load started by
 * BrandAdapter.loadPicture. It also toggles adjustViewBounds so the view fits the bitmap's aspect
 * ratio only after a successful load, and a cancelled load turns that off again.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * listener(刚开始显示时ScaleType，图片加载完成后的ScaleType)
 */
class BrandImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    /**
     * Every override reapplies the same scale type. Only onLoadingComplete turns adjustViewBounds
     * on, and onLoadingCancelled turns it off again.
     */
    final BrandAdapter brandAdapter;

    /**
     * Set by the caller; every loadPicture call in BrandAdapter passes FIT_CENTER.
     */
    private final ScaleType scaleType;

    BrandImageLoadListener(BrandAdapter brandAdapter, ScaleType scaleType) {
        this.brandAdapter = brandAdapter;

        this.scaleType = scaleType;
    }

    /**
     * Each callback casts view to ImageView, so this listener suits only loads into image views.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ((ImageView) view).setScaleType(scaleType);

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        ((ImageView) view).setScaleType(scaleType);

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        ((ImageView) view).setAdjustViewBounds(true);
        ((ImageView) view).setScaleType(scaleType);

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ((ImageView) view).setAdjustViewBounds(false);
        ((ImageView) view).setScaleType(scaleType);

    }
}
