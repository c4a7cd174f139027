/*
 * On a banner click, bounces the page view at this listener's position. If that banner has a
 * non-empty "id", it opens MallEventActivity with the id and "homeShop" as "from"; otherwise it
 * opens AboutOurActivity. The position is fixed when the listener is built and indexes both the
 * adapter's views and the activity's bannerList.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * Handles a click on the banner page at a fixed position and opens that event's page.
 */
class BannerClickListener implements View.OnClickListener
{
  final HomeShopActivity.BannerPagerAdapter adapter;
  private final int position;

  BannerClickListener(HomeShopActivity.BannerPagerAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    ViewAnimator.bounceView(this.adapter.views.get(this.position), 0.95F);
    // A null bannerList, a missing id or an empty id all lead to the about page.
    if ((this.adapter.activity.bannerList != null) && (this.adapter.activity.bannerList.get(this.position).get("id") != null) && (!this.adapter.activity.bannerList.get(this.position).get("id").equals(""))) {
      Intent intent = new Intent();
      intent.setClass(this.adapter.activity, MallEventActivity.class);
      // toString is used because map values are read as plain objects.
      intent.putExtra("id", this.adapter.activity.bannerList.get(this.position).get("id").toString());
      intent.putExtra("from", "homeShop");
      this.adapter.activity.startActivity(intent);
    }
    else {
      Intent intent = new Intent(this.adapter.activity, AboutOurActivity.class);
      this.adapter.activity.startActivity(intent);
    }
  }
}
