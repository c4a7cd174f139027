/*
 * Image-loading callback passed for each CheckOrderAdapter picture; all four of its callbacks are
 * empty, so loading, failure, completion and cancellation add nothing to what the image loader
 * itself does.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;

class CheckOrderImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	/** The owning adapter. */
	final CheckOrderAdapter adapter;

	/**
	 * Sole constructor
	 */
	CheckOrderImageLoadListener(CheckOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
