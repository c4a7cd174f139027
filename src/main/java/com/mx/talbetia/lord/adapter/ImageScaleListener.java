/*
 * Applies one fixed scale type to an image view at every stage of an image-loader request. In
 * addition, a finished load turns adjustViewBounds on, so the view may resize to the bitmap's
 * aspect ratio, and a cancelled load turns it off. Start and failure leave that flag as it was.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageScaleListener implements ImageLoadingListener {
	final GoodsListAdapter owner;

	/**
	 * 客户端显示图片的方式
	 */
	private final ScaleType scaleType;

	/**
	 * Creates a new ImageScaleListener.
	 */
	ImageScaleListener(GoodsListAdapter owner, ScaleType scaleType) {
		this.owner = owner;
		this.scaleType = scaleType;
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingStarted(java.lang.String,
	 *      android.view.View)
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The view must be an ImageView or null; null is skipped and any other type fails the
		// cast.
		ImageView imageView = (ImageView) view;
		if (imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingFailed(java.lang.String,
	 *      android.view.View, FailReason)
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ImageView imageView = (ImageView) view;
		if (imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingComplete(java.lang.String,
	 *      android.view.View, android.graphics.Bitmap)
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView imageView = (ImageView) view;
		if (imageView != null) {
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(scaleType);
		}
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingCancelled(java.lang.String,
	 *      android.view.View)
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		if (imageView != null) {
			// Cancellation clears the adjustViewBounds flag that a completed earlier load on the
			// same view may have set.
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(scaleType);
		}
	}

}
