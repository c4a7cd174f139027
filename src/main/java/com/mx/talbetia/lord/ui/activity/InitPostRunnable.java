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
    this.task.activity.initTabs();
    this.task.activity.initPages();
    this.task.activity.viewPager.setAdapter(this.task.activity.pagerAdapter);
    this.task.activity.viewPager.setOnPageChangeListener(this.task.activity.new PageChangeListener());
    this.task.activity.pagerReady = true;
  }
}
