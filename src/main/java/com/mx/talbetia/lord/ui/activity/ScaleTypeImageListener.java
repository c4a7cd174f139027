/*
 * Universal Image Loader listener that applies one fixed scale type to the target view at every
 * loading stage. Bounds adjustment is turned on when loading completes and off when it is
 * cancelled; the start and failure stages leave it as it is. Each callback casts the view to
 * ImageView, so it must be one.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ScaleTypeImageListener implements ImageLoadingListener
{
  final HomeShopActivity activity;
  private final ImageView.ScaleType scaleType;

  ScaleTypeImageListener(HomeShopActivity activity, ImageView.ScaleType scaleType)
  {
    this.activity = activity;
    this.scaleType = scaleType;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view)
  {
    ((ImageView)view).setScaleType(this.scaleType);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    ((ImageView)view).setScaleType(this.scaleType);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    ImageView imageView = (ImageView)view;
    // With bounds adjustment on, the view sizes itself to keep the loaded bitmap's aspect ratio.
    imageView.setAdjustViewBounds(true);
    imageView.setScaleType(this.scaleType);
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view)
  {
    ImageView imageView = (ImageView)view;
    imageView.setAdjustViewBounds(false);
    imageView.setScaleType(this.scaleType);
  }
}
