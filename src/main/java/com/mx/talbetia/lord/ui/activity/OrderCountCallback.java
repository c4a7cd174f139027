package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.NumberOfSingleBarTask;

/**
 * Fills the order badge counts. On 1001 or on failure orderLoading is cleared so a later login
 * message can retry.
 */
class OrderCountCallback implements ResponseCallback
{
  final HomeShopActivity activity;
  private final NumberOfSingleBarTask response;

  OrderCountCallback(HomeShopActivity activity, NumberOfSingleBarTask response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onSuccess() {
    if (this.response.resultCode == 1000) {
      // A non-null orderInfo makes the login handler skip further order loads.
      this.activity.orderInfo = this.response.result;
      if ((this.activity.orderInfo != null) && (this.activity.orderInfo.size() != 0)) {
        if ((this.activity.orderInfo.get("unpay").toString() != null) && (this.activity.orderInfo.get("unpay").toString().length() != 0) && (!this.activity.orderInfo.get("unpay").toString().equals("")))
        {
          String unpay = this.activity.orderInfo.get("unpay").toString();
          // A count may arrive as a decimal. Parsing it as a float and truncating shows "3.0" as
          // "3".
          this.activity.unpayCountView.setText(new StringBuilder(String.valueOf((int)Float.parseFloat(unpay))).toString());
        }
        if ((this.activity.orderInfo.get("wait").toString() != null) && (this.activity.orderInfo.get("wait").toString().length() != 0) && (!this.activity.orderInfo.get("wait").toString().equals("")))
        {
          String wait = this.activity.orderInfo.get("wait").toString();
          this.activity.waitCountView.setText(new StringBuilder(String.valueOf((int)Float.parseFloat(wait))).toString());
        }
        if ((this.activity.orderInfo.get("road").toString() != null) && (this.activity.orderInfo.get("road").toString().length() != 0) && (!this.activity.orderInfo.get("road").toString().equals("")))
        {
          String road = this.activity.orderInfo.get("road").toString();
          this.activity.roadCountView.setText(new StringBuilder(String.valueOf((int)Float.parseFloat(road))).toString());
        }
        // The review and refund badges are always "0" here and are not read from the result.
        this.activity.reviewCountView.setText("0");
        this.activity.refundCountView.setText("0");
      }
    } else if (this.response.resultCode == 1001) {
      this.activity.orderLoading = false;
    }
  }

  @Override
  public void onFailure()
  {
    this.activity.orderLoading = false;
  }
}
