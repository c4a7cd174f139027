package com.mx.talbetia.lord.ui.activity;

import android.os.Message;

/**
 * Ticks countdownSeconds down once a second and posts each new value to handler with what set
 * to 0.
 */
class CountdownRunnable
  implements Runnable
{
  final FlashSaleCallback callback;

  CountdownRunnable(FlashSaleCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    try
    {
      // The loop ends only when alive turns false or the thread is interrupted. The
      // count itself is never checked here.
      while (callback.activity.alive)
      {
        Thread.sleep(1000L);
        callback.activity.countdownSeconds -= 1L;
        Message message = new Message();
        message.obj = callback.activity.countdownSeconds;
        message.what = 0;
        callback.activity.handler.sendMessage(message);
      }
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
