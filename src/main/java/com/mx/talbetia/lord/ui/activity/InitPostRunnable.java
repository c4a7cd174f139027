/*
 * Finishes banner setup on the UI thread once InitThread has loaded the banner data: it builds the
 * pages and indicator dots, then attaches the adapter and the page listener.
 */
package com.mx.talbetia.lord.ui.activity;

class InitPostRunnable implements Runnable
{
  final InitThread thread;

  InitPostRunnable(InitThread thread)
  {
    this.thread = thread;
  }

  @Override
  public void run()
  {
    this.thread.activity.buildBannerViews();
    this.thread.activity.buildBannerDots();
    this.thread.activity.bannerPager.setAdapter(this.thread.activity.pagerAdapter);
    this.thread.activity.bannerPager.setOnPageChangeListener(this.thread.activity.new DotPageChangeListener());
    // Set last, because MessageLoopRunnable sends banner messages only once this is true.
    this.thread.activity.pagerReady = true;
  }
}
