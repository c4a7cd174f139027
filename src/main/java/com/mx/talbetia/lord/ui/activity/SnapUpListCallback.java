/*
 * Binds the BUYEARLY result to StartSnapUpActivity's list when the code is 1000 and
 * AppState.snapUpGoods holds data. A request failure shows a generic toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task2.SnapUpListTask;

/**
 * 抢购列表返回后绑定列表；1001 表示没有抢购商品
 */
class SnapUpListCallback
  implements ResponseCallback
{
  final StartSnapUpActivity activity;
  private final SnapUpListTask response;

  SnapUpListCallback(StartSnapUpActivity activity, SnapUpListTask response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess()
  {
    // Items are taken from AppState.snapUpGoods, not from the task. Codes other than 1000 and 1001
    // leave the screen unchanged.
    if ((response.resultCode == 1000) && (AppState.snapUpGoods != null))
    {
      activity.snapUpAdapter = new SnapUpAdapter(activity, AppState.snapUpGoods);
      activity.snapUpList.setAdapter(activity.snapUpAdapter);
    }
    else if (response.resultCode == 1001)
      Toast.makeText(activity, R.string.no_goods, Toast.LENGTH_SHORT).show();
  }
}
