package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Reapplies the given scale type in every load callback for a GoodsDetailsActivity image.
 */
class ImageLoadListener
  implements com.c.a.b.a.d
{
  final GoodsDetailsActivity activity;
  private final ImageView.ScaleType scaleType;

  ImageLoadListener(GoodsDetailsActivity activity, ImageView.ScaleType scaleType)
  {
    this.activity = activity;
    this.scaleType = scaleType;
  }

  @Override
  public void b(String uri, View view)
  {
    ImageView imageView = (ImageView)view;
    // Bounds adjustment stays off until the bitmap callback runs.
    imageView.setAdjustViewBounds(false);
    imageView.setScaleType(scaleType);
  }

  @Override
  public void a(String uri, View view, Bitmap bitmap)
  {
    ImageView imageView = (ImageView)view;
    // Once the bitmap is set, the view may resize to the bitmap's aspect ratio.
    imageView.setAdjustViewBounds(true);
    imageView.setScaleType(scaleType);
  }

  @Override
  public void a(String uri, View view, com.c.a.b.a.b reason)
  {
    ImageView imageView = (ImageView)view;
    imageView.setScaleType(scaleType);
  }

  @Override
  public void a(String uri, View view)
  {
    ImageView imageView = (ImageView)view;
    imageView.setScaleType(scaleType);
  }
}
