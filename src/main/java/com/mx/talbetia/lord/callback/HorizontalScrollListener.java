package com.mx.talbetia.lord.callback;

import com.mx.talbetia.lord.ui.view.HScrollView;

/**
 * Receives scroll changes from an HScrollView, together with the view itself.
 */
public abstract interface HorizontalScrollListener
{
  public abstract void onScrollChanged(HScrollView paramHScrollView, int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
