/*
 * Moves the activity's banner pager to the page index carried in each message's what field.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler
{
  final HomeShopActivity activity;

  BannerHandler(HomeShopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    activity.bannerPager.setCurrentItem(message.what);
    super.handleMessage(message);
  }
}
