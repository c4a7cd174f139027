package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 空的图片读取监听器
 * 
 */
class NoOpImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    /**
     * Holds the adapter but never uses it; every callback is empty, so load results are ignored.
     */
    final OrderAdapter adapter;

    NoOpImageListener(final OrderAdapter orderAdapter) {
        this.adapter = orderAdapter;

    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
