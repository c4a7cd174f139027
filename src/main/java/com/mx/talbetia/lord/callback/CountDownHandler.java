package com.mx.talbetia.lord.callback;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler
{
  final CountDownTimer timer;

  CountDownHandler(CountDownTimer paramCountDownTimer)
  {
    this.timer = paramCountDownTimer;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
	  // Locks the timer, the same monitor start() holds.
	  synchronized (timer)
	    {
	      if (paramMessage.what == 1)
	      {
	        // A full interval is subtracted even when the last delay was shorter.
	        timer.remainingMillis = (timer.remainingMillis- timer.intervalMillis);
	        if (timer.remainingMillis <= 0L)
	        {
	          this.timer.onFinish();
	        }
	        else if (timer.remainingMillis < timer.intervalMillis)
	        {
	          // When less than one interval remains, the next tick waits only that remainder and
	          // then finishes without an onTick.
	          sendMessageDelayed(obtainMessage(1), timer.remainingMillis);
	        }
	        else
	        {
	          // elapsed share of the total time, in percent
	          Long localLong = new Long(100L * (timer.totalMillis - timer.remainingMillis) / timer.totalMillis);
	          // Elapsed percent. For example, a total of 60000 with 45000 remaining gives 100 *
	          // 15000 / 60000 = 25.
	          this.timer.onTick( timer.remainingMillis, localLong.intValue());
	          sendMessageDelayed(obtainMessage(1), timer.intervalMillis);
	        }
	      }
	    }
  }
}
