/*
 * Receives the order-count response and writes its values into the badge fields of
 * HomeShopActivity. "unpay" fills the pay badge, "wait" the delivery badge and "road" the goods
 * badge, while the evaluation and refund badges are set to "0". On code 1000, orderStatusRequested
 * stays true and orderStatus is filled.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.OrderRequestTask;

/**
 * Fills the order badge counts. On 1001 or on failure orderStatusRequested is cleared so a later login
 * message can retry.
 */
class OrderCountCallback implements ResponseCallback
{
  final HomeShopActivity activity;
  private final OrderRequestTask response;

  OrderCountCallback(HomeShopActivity activity, OrderRequestTask response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onSuccess() {
    if (this.response.resultCode == 1000) {
      // A non-null orderStatus makes the login handler skip further order loads.
      this.activity.orderStatus = this.response.result;
      if ((this.activity.orderStatus != null) && (this.activity.orderStatus.size() != 0)) {
        // Each key is applied only when present and non-empty; a missing key leaves its badge text
        // unchanged.
        if ((this.activity.orderStatus.get("unpay") != null) && (this.activity.orderStatus.get("unpay").toString().length() != 0) && (!this.activity.orderStatus.get("unpay").toString().equals("")))
        {
          String unpay = this.activity.orderStatus.get("unpay").toString();
          // The value is parsed as a float and cut to an int, so "3.0" shows as "3" and "2.9" as
          // "2"; text that is not a number makes parseFloat throw.
          this.activity.statePayNum.setText(String.valueOf((int)Float.parseFloat(unpay)));
        }
        if ((this.activity.orderStatus.get("wait") != null) && (this.activity.orderStatus.get("wait").toString().length() != 0) && (!this.activity.orderStatus.get("wait").toString().equals("")))
        {
          String wait = this.activity.orderStatus.get("wait").toString();
          this.activity.stateDeliveryNum.setText(String.valueOf((int)Float.parseFloat(wait)));
        }
        if ((this.activity.orderStatus.get("road") != null) && (this.activity.orderStatus.get("road").toString().length() != 0) && (!this.activity.orderStatus.get("road").toString().equals("")))
        {
          String road = this.activity.orderStatus.get("road").toString();
          this.activity.stateGoodsNum.setText(String.valueOf((int)Float.parseFloat(road)));
        }
        // These two badges get "0" whatever the response holds.
        this.activity.stateEvalNum.setText("0");
        this.activity.stateRefundNum.setText("0");
      }
    } else if (this.response.resultCode == 1001) {
      this.activity.orderStatusRequested = false;
    }
  }

  @Override
  public void onFailure()
  {
    this.activity.orderStatusRequested = false;
  }
}
