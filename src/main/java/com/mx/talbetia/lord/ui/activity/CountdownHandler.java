/*
 * Renders a remaining-time countdown into four text fields of HomeShopActivity when it receives
 * message code 0; any other code is ignored.
 */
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
      // msg.obj is read through toString, so it must hold a whole number of seconds; text that is
      // not a number makes parseLong throw.
      if ((msg == null) || (msg.obj == null) || (Long.parseLong(msg.obj.toString()) < 0L)) break;
      long totalSeconds = Long.parseLong(msg.obj.toString());
      // For 93784 seconds: totalHours 26, days 1, hours 26 - 24 = 2, minutes (93784 - 93600) / 60
      // = 3, seconds 93784 - 93600 - 180 = 4.
      long totalHours = totalSeconds / 3600L;
      long days = totalHours / 24L;
      long hours = totalHours - 24L * days;
      long minutes = (totalSeconds - 3600L * totalHours) / 60L;
      long seconds = totalSeconds - 3600L * totalHours - 60L * minutes;
      // Days are shown without padding, while hours, minutes and seconds get a leading zero below
      // 10, so 2 shows as "02".
      this.activity.earlyDay.setText(Long.toString(days));
      if (hours < 10L) {
        this.activity.earlyHour.setText("0" + Long.toString(hours));
      } else {
        this.activity.earlyHour.setText(Long.toString(hours));
      }
      if (minutes < 10L) {
        this.activity.earlyMinute.setText("0" + Long.toString(minutes));
      } else {
        this.activity.earlyMinute.setText(Long.toString(minutes));
      }
      if (seconds < 10L) {
        this.activity.earlySecond.setText("0" + Long.toString(seconds));
      } else {
        this.activity.earlySecond.setText(Long.toString(seconds));
      }
    }
  }
}
