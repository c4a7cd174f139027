/*
 * Applies the result of the shopping cart request to the cart page of HomeShopActivity. Code 1000
 * shows the list, marks every item of every cart group as selected in the shared AppState maps,
 * and binds a new CartAdapter over AppState.cartItems. Code 1001 shows the empty layout and clears
 * the cart list. A failure shows a network tip and the empty layout. EditToggleClickListener
 * repeats the same selection reset when edit mode ends.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.adapter.CartAdapter;
import com.mx.talbetia.lord.common.util.NetworkTipView;
import com.mx.talbetia.lord.task3.GetMallShopCarGoodsListTask;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;

class CartLoadCallback implements ResponseCallback
{
  final HomeShopActivity activity;
  /**
   * The finished request; only its resultCode is read, after the response arrives.
   */
  private final GetMallShopCarGoodsListTask task;

  CartLoadCallback(HomeShopActivity activity, GetMallShopCarGoodsListTask task)
  {
    this.activity = activity;
    this.task = task;
  }

  @Override
  public void onSuccess() {
    if (this.task.resultCode == 1000) {
      this.activity.cartEditorBtn.setVisibility(View.VISIBLE);
      this.activity.cartListView.setVisibility(View.VISIBLE);
      this.activity.cartEmptyLay.setVisibility(View.GONE);
      for (int i = 0; i < AppState.cartItems.size(); i++)
      {
        // A group whose cartList is null or an empty string is skipped, so no selection maps are
        // stored under its index.
        if ((AppState.cartItems == null) || (AppState.cartItems.size() == 0) || (AppState.cartItems.get(i).get("cartList") == null) || (AppState.cartItems.get(i).get("cartList").equals("")) || (AppState.cartItems.get(i).get("cartList").toString().length() == 0))
          continue;
        HashMap selectedMap = new HashMap();
        HashMap indexMap = new HashMap();
        // Each item j starts checked and maps to its own index, e.g. a group of 3 gives
        // {"0":true,"1":true,"2":true} and {"0":"0","1":"1","2":"2"}.
        for (int j = 0; j < ((ArrayList)AppState.cartItems.get(i).get("cartList")).size(); j++)
        {
          selectedMap.put(String.valueOf(j), true);
          indexMap.put(String.valueOf(j), String.valueOf(j));
        }
        // Both maps are keyed by the group index as a string, matching the position in cartItems.
        AppState.checkedStates.put(String.valueOf(i), selectedMap);
        AppState.selectedItems.put(String.valueOf(i), indexMap);
      }
      // A new adapter is built on each success and shares editState with the edit toggle, so mode
      // changes reach it.
      this.activity.cartAdapter = new CartAdapter(this.activity, AppState.cartItems, this.activity.editState);
      this.activity.cartListView.setAdapter(this.activity.cartAdapter);
    } else if (this.task.resultCode == 1001) {
      this.activity.cartEditorBtn.setVisibility(View.GONE);
      this.activity.cartListView.setVisibility(View.GONE);
      this.activity.cartEmptyLay.setVisibility(View.VISIBLE);
      // Removing the list from itself empties it in place, so every holder of AppState.cartItems
      // sees an empty cart.
      AppState.cartItems.removeAll(AppState.cartItems);
    }
  }

  @Override
  public void onFailure()
  {
    // The tip is tied to the cart page view and the current cart list.
    new NetworkTipView().updateNetworkView(null, R.id.mall_shop_car_page, AppState.cartItems, 1);
    this.activity.cartEditorBtn.setVisibility(View.GONE);
    this.activity.cartListView.setVisibility(View.GONE);
    this.activity.cartEmptyLay.setVisibility(View.VISIBLE);
  }
}
