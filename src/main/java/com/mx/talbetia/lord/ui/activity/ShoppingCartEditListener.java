/*
 * Toggles the cart between normal and edit mode by swapping the marker in the activity's editState
 * list and relabelling the button. Leaving edit mode selects every item again through selectAll,
 * which ShoppingCartLoadCallback also calls after a load.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.order.AppState;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ShoppingCartActivity中切换编辑状态: 编辑时显示删除按钮, 完成后重新选中所有商品
 */
class ShoppingCartEditListener implements View.OnClickListener
{
  final ShoppingCartActivity activity;

  ShoppingCartEditListener(ShoppingCartActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // If "but_List" is absent the cart is in normal mode, so this click enters edit mode.
    if (!this.activity.editState.contains("but_List")) {
      this.activity.editButton.setText(this.activity.getResources().getString(R.string.the_confirm));
      this.activity.editState.add("but_List");
      this.activity.editState.remove("no_but_List");
    }
    else
    {
      this.activity.editButton.setText(this.activity.getResources().getString(R.string.the_editor));
      this.activity.editState.add("no_but_List");
      this.activity.editState.remove("but_List");
      selectAll();
    }
    // The adapter is null until the first successful load, so no refresh happens before then.
    if (this.activity.cartAdapter != null) {
      this.activity.cartAdapter.notifyDataSetChanged();
    }
  }

  /** 每个店铺的所有商品都设为选中, 以序号为键 */
  static void selectAll() {
    // Rebuilds both maps from scratch, keyed by store index and item index as strings. A store
    // with 3 items gets {"0":true,"1":true,"2":true} and {"0":"0","1":"1","2":"2"}. Stores whose
    // cartList is null or empty get no entry.
    AppState.checkedStates.clear();
    AppState.selectedItems.clear();
    for (int i = 0; i < AppState.cartItems.size(); i++)
    {
      if ((AppState.cartItems.get(i).get("cartList") == null) || (AppState.cartItems.get(i).get("cartList").toString().length() == 0))
        continue;
      HashMap<String, Boolean> selectedMap = new HashMap<String, Boolean>();
      HashMap<String, String> indexMap = new HashMap<String, String>();
      for (int j = 0; j < ((ArrayList) AppState.cartItems.get(i).get("cartList")).size(); j++)
      {
        selectedMap.put(String.valueOf(j), true);
        indexMap.put(String.valueOf(j), String.valueOf(j));
      }
      AppState.checkedStates.put(String.valueOf(i), selectedMap);
      AppState.selectedItems.put(String.valueOf(i), indexMap);
    }
  }
}
