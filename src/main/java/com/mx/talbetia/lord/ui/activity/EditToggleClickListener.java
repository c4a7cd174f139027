/*
 * Switches the cart page between edit and normal modes by swapping a marker in the shared
 * editState collection, which CartAdapter also receives. Entering edit mode changes the button
 * text to confirm. Leaving it restores the editor text and resets every item of every cart group
 * to selected, as CartLoadCallback does after a load. Either way the adapter is redrawn.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.order.AppState;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;

class EditToggleClickListener implements View.OnClickListener
{
  final HomeShopActivity activity;

  EditToggleClickListener(HomeShopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // editState holds "but_List" while editing and "no_but_List" otherwise; each branch adds one
    // marker and removes the other.
    if (!this.activity.editState.contains("but_List")) {
      this.activity.cartEditorText.setText(this.activity.getResources().getString(R.string.the_confirm));
      this.activity.editState.add("but_List");
      this.activity.editState.remove("no_but_List");
    }
    else
    {
      this.activity.cartEditorText.setText(this.activity.getResources().getString(R.string.the_editor));
      this.activity.editState.add("no_but_List");
      this.activity.editState.remove("but_List");
      for (int i = 0;(i < AppState.cartItems.size());i++)
      {
        if ((AppState.cartItems == null) || (AppState.cartItems.size() == 0) || (AppState.cartItems.get(i).get("cartList") == null) || (AppState.cartItems.get(i).get("cartList").equals("")) || (AppState.cartItems.get(i).get("cartList").toString().length() == 0))
          continue;
        // Rebuilding these maps drops any item left unchecked while editing, so normal mode starts
        // fully selected again.
        HashMap selectedMap = new HashMap();
        HashMap indexMap = new HashMap();
        for (int j = 0; j < ((ArrayList)AppState.cartItems.get(i).get("cartList")).size(); j++)
        {
          selectedMap.put(String.valueOf(j), true);
          indexMap.put(String.valueOf(j), String.valueOf(j));
        }
        AppState.checkedStates.put(String.valueOf(i), selectedMap);
        AppState.selectedItems.put(String.valueOf(i), indexMap);
      }
    }
    // Runs on both branches so the list redraws in the new mode; cartAdapter must already have
    // been set by a successful cart load.
    this.activity.cartAdapter.notifyDataSetChanged();
  }
}
