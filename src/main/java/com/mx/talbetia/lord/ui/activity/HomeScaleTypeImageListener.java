/*
 * Image-loader listener that keeps one scale type on the target image view through every loading
 * stage. It turns bounds adjustment on when loading completes and off when it is cancelled.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * HomeStoreActivity、MallEventActivity中控制图片的缩放类型
 */
class HomeScaleTypeImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final Activity activity;

    private final ImageView.ScaleType scaleType;

    HomeScaleTypeImageListener(Activity activity, ImageView.ScaleType scaleType){
        this.activity = activity;
        this.scaleType = scaleType;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The view is cast without a check, so the listener must only be attached to ImageView
        // targets.
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(scaleType);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(scaleType);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imageView = (ImageView) view;
        // Bounds adjustment is turned on only once a bitmap has arrived, letting the view size
        // itself to the image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(scaleType);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageView imageView = (ImageView) view;
        // A cancelled load turns bounds adjustment back off; a failed load leaves the previous
        // setting untouched.
        imageView.setAdjustViewBounds(false);
        imageView.setScaleType(scaleType);
    }
}
