/*
 * Updates the my-center page when it receives message code 0, depending on whether
 * AppState.userInfo holds a non-empty token. Logged out, it shows the login text, the tourist
 * label, the default head image and zero order counts. Logged in, it shows the stored phone
 * account and head portrait. It then starts an order-count request unless counts are already held
 * or a request is pending. orderStatus and orderStatusRequested are shared with
 * OrderCountCallback, which sets or clears them when the response arrives.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.ViewGroup;

import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.order.AppState;
import com.mx.store16770.R;

class LoginStateHandler extends Handler
{
  final HomeShopActivity activity;

  LoginStateHandler(HomeShopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      break;
    case 0:
      // A missing userInfo, or a null or empty token, counts as logged out.
      if ((AppState.userInfo == null) || (AppState.userInfo.get("token") == null) || (AppState.userInfo.get("token").length() == 0))
      {
        this.activity.loginText.setText(this.activity.getResources().getString(R.string.the_login));
        this.activity.accountNum.setText(this.activity.getResources().getString(R.string.tourists));
        this.activity.headImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.head));
        // Clearing orderStatus lets the next logged-in message fetch order counts again.
        this.activity.orderStatus = null;
        this.activity.statePayNum.setText("0");
        this.activity.stateDeliveryNum.setText("0");
        this.activity.stateGoodsNum.setText("0");
        this.activity.stateEvalNum.setText("0");
        this.activity.stateRefundNum.setText("0");
      } else {
        this.activity.loginText.setText(this.activity.getResources().getString(R.string.set_up));
        // Read from shared preferences, defaulting to an empty string when unset.
        String phoneAccount = PreferenceManager.getInstance().getPreferences().getString("phone_account", "");
        this.activity.accountNum.setText(phoneAccount);
        String headPortrait = PreferenceManager.getInstance().getPreferences().getString("HeadPortrait", "");
        if ((headPortrait != null) && (!headPortrait.equals("")) && (headPortrait.length() != 0)) {
          // The portrait is stored as Base64 text of an encoded image; Base64.decode throws
          // IllegalArgumentException on malformed text.
          byte[] bytes = Base64.decode(headPortrait, Base64.DEFAULT);
          Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
          // decodeByteArray returns null for bytes it cannot decode as an image, and then the
          // current head image is kept.
          if (bitmap != null) {
            this.activity.headImage.setImageBitmap(bitmap);
          }
        }
        // orderStatusRequested stops repeated messages from starting a second order-count request while
        // one is pending.
        if ((this.activity.orderStatus == null) && (this.activity.orderStatusRequested == false))
        {
          this.activity.orderStatusRequested = true;
          // myCenterPageView is cast to ViewGroup, so it must be one.
          this.activity.loadOrderStatus((ViewGroup)this.activity.myCenterPageView, false);
        }
      }
      break;
    }
  }
}
