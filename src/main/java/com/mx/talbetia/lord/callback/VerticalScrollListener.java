/*
 * Callback for scroll changes of a VScrollView, with new and old offsets.
 */
package com.mx.talbetia.lord.callback;

import com.mx.talbetia.lord.ui.view.VScrollView;

public abstract interface VerticalScrollListener
{
  public abstract void onScrollChanged(VScrollView view, int x, int y, int oldX, int oldY);
}
