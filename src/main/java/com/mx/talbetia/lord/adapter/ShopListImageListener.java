/*
 * Applies one scale type to an ImageView at each stage of an image-loader request for the shop
 * list. A completed load also turns adjustViewBounds on and a cancelled one turns it off. Start
 * and failure only set the scale type.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShopListImageListener implements ImageLoadingListener {
	final ShopListAdapter owner;

	/**
	 * 客户端显示图片的方式
	 */
	private final ScaleType scaleType;

	/**
	 * Creates a new ShopListImageListener.
	 */
	ShopListImageListener(ShopListAdapter owner, ScaleType scaleType) {
		this.owner = owner;
		this.scaleType = scaleType;
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingStarted(java.lang.String, android.view.View)
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// 初始化显示
		((ImageView) view).setScaleType(scaleType);
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingFailed(java.lang.String, android.view.View, FailReason)
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		((ImageView) view).setScaleType(scaleType);
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingComplete(java.lang.String, android.view.View, android.graphics.Bitmap)
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The view passed in must be a non-null ImageView, because it is cast and used without a
		// check.
		ImageView imageView = (ImageView) view;
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(scaleType);
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see ImageLoadingListener#onLoadingCancelled(java.lang.String, android.view.View)
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		ImageView imageView = (ImageView) view;
		// Cancellation clears the adjustViewBounds flag that a completed earlier load may have set
		// on this reused view.
		imageView.setAdjustViewBounds(false);
		imageView.setScaleType(scaleType);
	}

}
