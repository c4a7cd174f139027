/*
 * When the category reply holds an "ad_gid" other than the string "0", a billboard tap plays a
 * bounce animation and opens GoodsDetailsActivity for that goods id, marked as coming from
 * HOMESHOP.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.task2.MallTypeTwoListTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class HomeAdClickListener
  implements View.OnClickListener
{
  final CategoryDetailCallback callback;
  private final MallTypeTwoListTask response;

  HomeAdClickListener(CategoryDetailCallback callback, MallTypeTwoListTask response)
  {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void onClick(View view)
  {
    // The result map is read when the tap happens, not when the listener is made. A missing
    // "ad_gid" or the string "0" makes the tap do nothing.
    if ((response.result.get("ad_gid") != null) && (!response.result.get("ad_gid").toString().equals("0")))
    {
      ViewAnimator.bounceView(callback.activity.billboardPic, 0.95F);
      Intent intent = new Intent();
      intent.setClass(callback.activity, GoodsDetailsActivity.class);
      intent.putExtra("gid", response.result.get("ad_gid").toString());
      intent.putExtra("from", "HOMESHOP");
      callback.activity.startActivity(intent);
    }
  }
}
