/*
 * Handles the reply to an add-to-cart request made from GoodsDetailsActivity. A failure shows a
 * toast. A success raises a per-account counter kept in preferences, then shows a two-button
 * dialog whose confirm choice CartDialogCallback handles.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.ui.alert.ConfirmDialog;

class AddToCartCallback
  implements ResponseCallback
{
  final GoodsDetailsActivity activity;

  AddToCartCallback(GoodsDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure()
  {
    // The two resource strings are joined with no separator.
    Toast.makeText(activity, activity.getResources().getString(R.string.add_to_cart) + activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess()
  {
    // The counter's key is the saved "phone_account" string, which falls back to "" when no
    // account is stored.
    String account = PreferenceManager.getInstance().getPreferences().getString("phone_account", "");
    int count = PreferenceManager.getInstance().getPreferences().getInt(account, 0);
    // Both branches store count + 1, because a missing key reads as 0: 0 becomes 1 and 4 becomes
    // 5.
    if (count != 0)
      PreferenceManager.getInstance().getEditor().putInt(account, count + 1).commit();
    else
      PreferenceManager.getInstance().getEditor().putInt(account, 1).commit();
    ConfirmDialog.showTwoButtonDialog(activity, activity.getResources().getString(R.string.have_to_cart), activity.getResources().getString(R.string.warm_prompt), false, activity.getResources().getString(R.string.go_shopping_cart), activity.getResources().getString(R.string.continue_to_buy), new CartDialogCallback(this));
  }
}
