package com.mx.talbetia.lord.ui.activity;

/**
 * Builds the views off the main thread, only while bannerList is null, then finishes setup on the
 * UI thread.
 */
class InitThread extends Thread
{
  final HomeShopActivity activity;

  InitThread(HomeShopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (this.activity.bannerList == null) {
      this.activity.loadBannerData();
      this.activity.runOnUiThread(new InitPostRunnable(this));
    }
  }
}
