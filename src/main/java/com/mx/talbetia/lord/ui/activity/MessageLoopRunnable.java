package com.mx.talbetia.lord.ui.activity;

/**
 * Loops until the activity is destroyed. Once pagerReady is true, each pass sends bannerIndex's
 * value as a message code and updates the countdown.
 */
class MessageLoopRunnable implements Runnable
{
  final HomeShopActivity activity;

  MessageLoopRunnable(HomeShopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run() {
    while (this.activity.alive) {
      if (this.activity.pagerReady) {
        this.activity.bannerHandler.sendEmptyMessage(this.activity.bannerIndex.get());
        this.activity.advanceBanner();
      }
    }
  }
}
