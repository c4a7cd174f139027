/*
 * Drives CountDownTimer on the handler's looper. Each WHAT_TICK message subtracts one interval,
 * then either finishes, schedules a short final tick, or reports progress and schedules the next
 * tick. With a total of 10000 and an interval of 3000, ticks report 7000 (30%) and 4000 (60%). The
 * 1000 left is waited out without onTick, and that last tick drops to -2000 and calls onFinish.
 */
package com.mx.talbetia.lord.callback;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler
{
  final CountDownTimer timer;

  CountDownHandler(CountDownTimer timer)
  {
    this.timer = timer;
  }

  @Override
  public void handleMessage(Message message)
  {
	  synchronized (timer)
	    {
	      if (message.what == CountDownTimer.WHAT_TICK)
	      {
	        timer.remainingMillis = (timer.remainingMillis- timer.intervalMillis);
	        if (timer.remainingMillis <= 0L)
	        {
	          this.timer.onFinish();
	        }
	        else if (timer.remainingMillis < timer.intervalMillis)
	        {
	          sendMessageDelayed(obtainMessage(CountDownTimer.WHAT_TICK), timer.remainingMillis);
	        }
	        else
	        {
	          // elapsed share of the total time, in percent
	          // Elapsed percent. For example, a total of 60000 with 45000 remaining gives 100 *
	          // 15000 / 60000 = 25.
	          this.timer.onTick( timer.remainingMillis, (int) (100L * (timer.totalMillis - timer.remainingMillis) / timer.totalMillis));
	          sendMessageDelayed(obtainMessage(CountDownTimer.WHAT_TICK), timer.intervalMillis);
	        }
	      }
	    }
  }
}
