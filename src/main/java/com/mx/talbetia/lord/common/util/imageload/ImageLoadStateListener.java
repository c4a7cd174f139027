/*
 * Narrows the image loader's loading callbacks to three argument-free hooks for subclasses. The
 * start, failure and completion callbacks each call the superclass first and then onStarted,
 * onFailed or onComplete.
 */
package com.mx.talbetia.lord.common.util.imageload;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoadStateListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);

        onStarted();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);

        onFailed();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        onComplete();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
    }

    /**
     * The hooks get neither URI, view, reason nor bitmap; a subclass that needs them overrides the
     * library callbacks instead.
     */
    public void onStarted() {

    }

    public void onFailed() {

    }

    public void onComplete() {

    }
}
