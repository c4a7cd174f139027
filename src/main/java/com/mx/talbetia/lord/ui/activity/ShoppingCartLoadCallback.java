/*
 * Applies the cart request result to ShoppingCartActivity. Code 1000 with cart data selects all
 * items and binds a new CartAdapter that shares the activity's editState. Code 1001 or a failure
 * shows the empty view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.adapter.CartAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task3.GetMallShopCarGoodsListTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ShoppingCartActivity中对购物车数据获取结果的处理: 1000 显示列表(所有商品默认选中), 1001 显示空购物车
 */
class ShoppingCartLoadCallback implements ResponseCallback
{
  final ShoppingCartActivity activity;
  private final GetMallShopCarGoodsListTask task;

  ShoppingCartLoadCallback(ShoppingCartActivity activity, GetMallShopCarGoodsListTask task)
  {
    this.activity = activity;
    this.task = task;
  }

  @Override
  public void onSuccess() {
    // Selections are rebuilt before binding because onStart left the maps empty. Any other code,
    // or 1000 with null cartItems, leaves the screen unchanged.
    if (this.task.resultCode == 1000 && AppState.cartItems != null) {
      this.activity.editButtonLay.setVisibility(View.VISIBLE);
      this.activity.cartListView.setVisibility(View.VISIBLE);
      this.activity.emptyCartView.setVisibility(View.GONE);
      ShoppingCartEditListener.selectAll();
      this.activity.cartAdapter = new CartAdapter(this.activity, AppState.cartItems, this.activity.editState);
      this.activity.cartListView.setAdapter(this.activity.cartAdapter);
    } else if (this.task.resultCode == 1001) {
      showEmpty();
    }
  }

  @Override
  public void onFailure()
  {
    showEmpty();
  }

  private void showEmpty() {
    this.activity.editButtonLay.setVisibility(View.GONE);
    this.activity.cartListView.setVisibility(View.GONE);
    this.activity.emptyCartView.setVisibility(View.VISIBLE);
  }
}
