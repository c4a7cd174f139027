/*
 * Handles the choice in the add-to-cart dialog. Cancel does nothing. Confirm opens
 * ShoppingCartActivity, marked as coming from GoodsDetails, and finishes the goods details screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;

import com.mx.talbetia.lord.callback.ConfirmCallback;

class CartDialogCallback
  implements ConfirmCallback
{
  final AddToCartCallback callback;

  CartDialogCallback(AddToCartCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onConfirm()
  {
    Intent intent = new Intent(callback.activity, ShoppingCartActivity.class);
    intent.putExtra("from", "GoodsDetails");
    callback.activity.startActivity(intent);
    callback.activity.finish();
  }
}
