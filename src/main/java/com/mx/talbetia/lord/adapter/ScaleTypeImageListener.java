/*
 * Sets one fixed scale type on a CartAdapter ImageView at each image-loader event: start, failure,
 * completion and cancellation. The view therefore ends up with that scale type however loading
 * ends.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ScaleTypeImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final CartAdapter adapter;
    private final ImageView.ScaleType scaleType;

    ScaleTypeImageListener(CartAdapter adapter, ImageView.ScaleType scaleType) {
        this.adapter = adapter;
        this.scaleType = scaleType;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ((ImageView) view).setScaleType(scaleType);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        ((ImageView) view).setScaleType(scaleType);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((ImageView) view).setScaleType(scaleType);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView imageView = (ImageView) view;
        // Only the cancel path checks for a null view; the other three callbacks cast and use the
        // view directly.
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }
}
