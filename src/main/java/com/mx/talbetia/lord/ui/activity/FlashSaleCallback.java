/*
 * Takes the flash-sale item from the shared AppState.snapUpGoods list rather than from the task
 * object. The remaining time goes into activity.countdownSeconds, which a CountdownRunnable thread
 * lowers once a second and posts to the activity's handler. onFailure shows a toast and clears
 * buyEarlyRequested.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task2.SnapUpListTask;

/**
 * Shows the first item of AppState.snapUpGoods as the flash sale and starts its countdown.
 */
class FlashSaleCallback
  implements ResponseCallback
{
  final HomeShopActivity activity;
  private final SnapUpListTask response;

  FlashSaleCallback(HomeShopActivity activity, SnapUpListTask response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
    activity.buyEarlyRequested = false;
  }

  @Override
  public void onSuccess()
  {
    // buyEarlyRequested stays set when an item is shown, and is cleared for no items or code 1001.
    if (response.resultCode == 1000)
    {
      if ((AppState.snapUpGoods != null) && (AppState.snapUpGoods.size() != 0))
      {
        activity.earlyListeningLay.setVisibility(View.VISIBLE);
        if (AppState.snapUpGoods.get(0).get("picture") != null)
          activity.loadImage(AppState.snapUpGoods.get(0).get("picture").toString(), activity.earlyLog, ImageView.ScaleType.FIT_CENTER);
        if (AppState.snapUpGoods.get(0).get("name") != null)
          activity.earlyDescribe.setText(AppState.snapUpGoods.get(0).get("name").toString());
        if (AppState.snapUpGoods.get(0).get("price") != null)
        {
          // Both prices get a full-width yen sign in front, and the original price is drawn struck
          // through.
          activity.earlyOriginalPrice.setText("￥" + AppState.snapUpGoods.get(0).get("price").toString());
          activity.earlyOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (AppState.snapUpGoods.get(0).get("dprice") != null)
          activity.earlyDiscountPrice.setText("￥" + AppState.snapUpGoods.get(0).get("dprice").toString());
        // The time has to parse as a float above zero. A string that is not a number makes
        // parseFloat throw NumberFormatException, while "0" or "" takes the else branch.
        if ((AppState.snapUpGoods.get(0).get("time") != null) && (!AppState.snapUpGoods.get(0).get("time").equals("")) && (Float.parseFloat(AppState.snapUpGoods.get(0).get("time").toString()) > 0.0F))
        {
          // Spaces are removed and the fraction is dropped. For example, "3600.75" gives dot 4,
          // then "3600", then millis 3600000 and countdownSeconds 3600.
          String time = AppState.snapUpGoods.get(0).get("time").toString().replace(" ", "");
          // whole seconds before the decimal point
          int dot = time.indexOf(".");
          long millis = Long.parseLong(dot >= 0 ? time.substring(0, dot) : time) * 1000L;
          // Multiplying by 1000 and then dividing by 1000 leaves the whole seconds unchanged.
          activity.countdownSeconds = millis / 1000L;
          // Only one countdown thread is started per activity. A later reply only resets
          // countdownSeconds, and the running thread keeps lowering it.
          if (activity.countdownThread == null)
          {
            activity.countdownThread = new Thread(new CountdownRunnable(this));
            activity.countdownThread.start();
          }
        }
        else
        {
          // Without a positive time, all four countdown fields show 0 and no thread is started.
          activity.earlyDay.setText("0");
          activity.earlyHour.setText("0");
          activity.earlyMinute.setText("0");
          activity.earlySecond.setText("0");
        }
      }
      else
        activity.buyEarlyRequested = false;
    }
    else if (response.resultCode == 1001)
      activity.buyEarlyRequested = false;
  }
}
