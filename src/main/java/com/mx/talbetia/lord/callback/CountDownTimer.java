/*
 * A countdown that holds total, interval and remaining time and passes its ticks to
 * CountDownHandler, which updates remainingMillis and calls onTick and onFinish. start queues the
 * first tick one interval later and does not clear a pending one, or it finishes at once when no
 * time remains.
 */
package com.mx.talbetia.lord.callback;

import android.os.Handler;

public abstract class CountDownTimer
{
  static final int WHAT_TICK = 1;
  /**
   * Built with the no-argument Handler constructor, so the timer must be created on a thread with
   * a Looper, and its callbacks run there.
   */
  private Handler handler = new CountDownHandler(this);
  final long intervalMillis;
  long remainingMillis;
  long totalMillis;

  public CountDownTimer(long totalMillis, long intervalMillis)
  {
    this.totalMillis = totalMillis;
    this.intervalMillis = intervalMillis;
    this.remainingMillis = totalMillis;
  }

  public final void cancel()
  {
    // Like pause, this only drops the queued tick and keeps remainingMillis, so a later start
    // resumes from the time left.
    this.handler.removeMessages(WHAT_TICK);
  }

  public final void tickNow()
  {
    // A front-of-queue tick still subtracts a full interval. It replaces the pending tick, so one
    // chain of ticks runs.
    this.handler.removeMessages(WHAT_TICK);
    this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(WHAT_TICK));
  }

  public final void pause()
  {
    this.handler.removeMessages(WHAT_TICK);
  }

  public abstract void onFinish();

  public abstract void onTick(long remainingMillis, int elapsedPercent);

  public final synchronized CountDownTimer start()
  {
    if (this.remainingMillis <= 0L)
      onFinish();
    else
      this.handler.sendMessageDelayed(this.handler.obtainMessage(WHAT_TICK), this.intervalMillis);
    return this;
  }
  
}
