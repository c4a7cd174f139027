package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Splits the seconds in msg.obj into days, hours, minutes and seconds. A null or negative value
 * leaves the display unchanged, so it stops at zero.
 */
class CountdownHandler extends Handler
{
  final HomeShopActivity activity;

  CountdownHandler(HomeShopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what)
    {
    default:
      break;
    case 0:
      if ((msg == null) || (msg.obj == null) || (Long.parseLong(msg.obj.toString()) < 0L)) break;
      long l1 = Long.parseLong(msg.obj.toString());
      // For 90061 seconds this gives 25 hours, so 1 day and 1 hour, then 1 minute and 1 second.
      long l2 = l1 / 3600L;
      long l3 = l2 / 24L;
      long l4 = l2 - 24L * l3;
      long l5 = (l1 - 3600L * l2) / 60L;
      long l6 = l1 - 3600L * l2 - 60L * l5;
      this.activity.earlyDay.setText(Long.toString(l3));
      // Hours, minutes and seconds below 10 get a leading zero; days do not.
      if (l4 < 10L) {
        this.activity.earlyHour.setText("0" + Long.toString(l4));
      } else {
        this.activity.earlyHour.setText(Long.toString(l4));
      }
      if (l5 < 10L) {
        this.activity.earlyMinute.setText("0" + Long.toString(l5));
      } else {
        this.activity.earlyMinute.setText(Long.toString(l5));
      }
      if (l6 < 10L) {
        this.activity.earlySecond.setText("0" + Long.toString(l6));
      } else {
        this.activity.earlySecond.setText(Long.toString(l6));
      }
    }
  }
}
