package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Every callback is empty, so images in CategoryDetailAdapter keep the scale type and bounds their
 * layout gives them. This differs from ShopListImageListener, which sets them on load.
 */
class EmptyImageListener implements ImageLoadingListener {
	final CategoryDetailAdapter owner;

	/**
	 * Creates a new EmptyImageListener.
	 */
	EmptyImageListener(CategoryDetailAdapter owner) {
		this.owner = owner;
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingStarted(java.lang.String, android.view.View)
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingFailed(java.lang.String, android.view.View, FailReason)
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingComplete(java.lang.String, android.view.View, android.graphics.Bitmap)
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingCancelled(java.lang.String, android.view.View)
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
