/*
 * Applies the scale type given at construction to the target ImageView at every stage of a
 * Universal Image Loader request. adjustViewBounds is turned on after a completed load and off
 * after a cancelled one. Each callback casts the view to ImageView, so the listener must be used
 * with image views only.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageLoadListener
  implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
  final GoodsDetailsActivity activity;
  private final ImageView.ScaleType scaleType;

  ImageLoadListener(GoodsDetailsActivity activity, ImageView.ScaleType scaleType)
  {
    this.activity = activity;
    this.scaleType = scaleType;
  }

  @Override
  public void onLoadingCancelled(String uri, View view)
  {
    ImageView imageView = (ImageView)view;
    imageView.setAdjustViewBounds(false);
    imageView.setScaleType(scaleType);
  }

  @Override
  public void onLoadingComplete(String uri, View view, Bitmap bitmap)
  {
    ImageView imageView = (ImageView)view;
    // With adjustViewBounds on, the view can resize to keep the loaded bitmap's aspect ratio.
    imageView.setAdjustViewBounds(true);
    imageView.setScaleType(scaleType);
  }

  @Override
  public void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason)
  {
    ImageView imageView = (ImageView)view;
    // A failed load keeps whatever adjustViewBounds setting the view already had.
    imageView.setScaleType(scaleType);
  }

  @Override
  public void onLoadingStarted(String uri, View view)
  {
    ImageView imageView = (ImageView)view;
    imageView.setScaleType(scaleType);
  }
}
