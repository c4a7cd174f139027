package com.mx.talbetia.lord.ui.activity;

/**
 * pagerReady is set last, so the message loop only starts sending once the pager and its listener
 * are in place.
 */
class InitPostRunnable implements Runnable
{
  final InitThread task;

  InitPostRunnable(InitThread task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    this.task.activity.buildBannerViews();
    this.task.activity.buildBannerDots();
    this.task.activity.bannerPager.setAdapter(this.task.activity.pagerAdapter);
    this.task.activity.bannerPager.setOnPageChangeListener(this.task.activity.new DotPageChangeListener());
    this.task.activity.pagerReady = true;
  }
}
