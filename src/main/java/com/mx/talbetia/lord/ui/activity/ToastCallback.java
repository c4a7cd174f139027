/*
 * Request callback that does nothing on success and shows a short toast over the activity on
 * failure.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;

class ToastCallback implements ResponseCallback
{
  final HomeShopActivity activity;

  ToastCallback(HomeShopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess()
  {
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
  }
}
