package com.mx.talbetia.lord.common.util.imageload;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.l;

/**
 * Subclasses override onStarted, onFailed and onComplete. Each one runs after the superclass
 * callback has finished.
 */
public class ImageLoadStateListener extends l{
    @Override
    public void a(String imageUri, View view) {
        super.a(imageUri, view);

        onStarted();
    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
        super.a(imageUri, view, failReason);

        onFailed();
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);

        onComplete();
    }

    /**
     * Only forwards to the superclass; no hook runs for this callback.
     */
    @Override
    public void b(String imageUri, View view) {
        super.b(imageUri, view);
    }

    public void onStarted() {

    }

    public void onFailed() {

    }

    public void onComplete() {

    }
}
