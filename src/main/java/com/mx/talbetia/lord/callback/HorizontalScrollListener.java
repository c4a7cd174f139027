/*
 * Callback for scroll changes of an HScrollView, with new and old offsets.
 */
package com.mx.talbetia.lord.callback;

import com.mx.talbetia.lord.ui.view.HScrollView;

public abstract interface HorizontalScrollListener
{
  public abstract void onScrollChanged(HScrollView view, int x, int y, int oldX, int oldY);
}
