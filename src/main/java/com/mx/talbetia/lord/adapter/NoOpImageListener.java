package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 空的图片读取监听器
 * 
 */
class NoOpImageListener implements com.c.a.b.a.d {

    /**
     * Holds the adapter but never uses it; every callback is empty, so load results are ignored.
     */
    final OrderAdapter adapter;

    NoOpImageListener(final OrderAdapter orderAdapter) {
        this.adapter = orderAdapter;

    }

    @Override
    public void a(String s, View view) {

    }

    @Override
    public void a(String s, View view, com.c.a.b.a.b failReason) {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void b(String s, View view) {

    }
}
