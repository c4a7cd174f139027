package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * Handles a click on the grid item at a fixed position and opens that event's page.
 */
class GridItemClickListener implements View.OnClickListener
{
  final HomeShopActivity.ViewListAdapter holder;
  private final int position;

  GridItemClickListener(HomeShopActivity.ViewListAdapter holder, int position)
  {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // bounceView runs with factor 0.95 on the clicked item's view before navigating.
    ViewAnimator.bounceView(this.holder.views.get(this.position), 0.95F);
    // With an event id, MallEventActivity opens with that id and from "homeShop". No event list or
    // an empty id falls back to AboutOurActivity.
    if ((this.holder.activity.bannerList != null) && (this.holder.activity.bannerList.get(this.position).get("id") != null) && (!this.holder.activity.bannerList.get(this.position).get("id").equals(""))) {
      Intent intent = new Intent();
      intent.setClass(this.holder.activity, MallEventActivity.class);
      intent.putExtra("id", this.holder.activity.bannerList.get(this.position).get("id").toString());
      intent.putExtra("from", "homeShop");
      this.holder.activity.startActivity(intent);
    }
    else {
      Intent intent = new Intent(this.holder.activity, AboutOurActivity.class);
      this.holder.activity.startActivity(intent);
    }
  }
}
