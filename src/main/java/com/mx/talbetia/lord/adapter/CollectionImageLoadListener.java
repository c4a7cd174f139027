/*
 * Image-loading callback used by CollectionAdapter.loadImage. It applies the chosen scale type to
 * the target view on start, failure, completion and cancellation, and it sets adjustViewBounds on
 * completion and clears it on cancellation. The view is cast to ImageView on every callback, so it
 * only works with image views.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class CollectionImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	/** The owning adapter. */
	final CollectionAdapter adapter ;

	/**
	 * Fixed per load, so the view ends up with the same scale type whatever the outcome.
	 */
	private final ImageView.ScaleType scaleType ;

	/**
	 * Sole constructor
	 */
	CollectionImageLoadListener(CollectionAdapter adapter, ImageView.ScaleType scaleType) {
		this.adapter = adapter ;
		this.scaleType = scaleType ;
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

		ImageView imageView = (ImageView) view;
		// A completed load turns adjustViewBounds on, and onLoadingCancelled turns it back off.
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(scaleType);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		imageView.setAdjustViewBounds(false);
		imageView.setScaleType(scaleType);
	}
}
