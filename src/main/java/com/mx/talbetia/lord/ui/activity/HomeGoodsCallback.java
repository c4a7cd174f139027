/*
 * Handles a GetLatestGoodsTask reply by taking the goods from the shared AppState.homeGoods list
 * and binding them to homeGoodsList. homeGoodsRequested is cleared on every outcome.
 * homeGoodsHasMore becomes true after a non-empty list and false after an empty list or code 1001.
 * Any other code only hides the loading views.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.GetLatestGoodsTask;

/**
 * Shows the latest goods from AppState.homeGoods and toggles the empty view.
 */
class HomeGoodsCallback
  implements ResponseCallback
{
  final HomeShopActivity activity;
  private final GetLatestGoodsTask response;

  HomeGoodsCallback(HomeShopActivity activity, GetLatestGoodsTask response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onFailure()
  {
    // Loading indicators are cleared before any result check, so they go away for every outcome.
    activity.homeRefreshView.onRefreshComplete();
    activity.loadingLayout.setVisibility(View.GONE);
    Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
    activity.homeGoodsRequested = false;
  }

  @Override
  public void onSuccess()
  {
    activity.homeRefreshView.onRefreshComplete();
    // Because the flag is cleared here for every success, the later clears in the empty and 1001
    // branches repeat it.
    activity.homeGoodsRequested = false;
    activity.loadingLayout.setVisibility(View.GONE);
    if (response.resultCode == 1000)
    {
      if ((AppState.homeGoods != null) && (AppState.homeGoods.size() != 0) && (!AppState.homeGoods.equals("")))
      {
        activity.homeGoodsHasMore = true;
        activity.noGoodsView.setVisibility(View.GONE);
        // The adapter is created only on the first non-empty reply. Later replies call
        // notifyDataSetChanged on the existing adapter instead of giving it a new list.
        if (activity.homeGoodsAdapter == null)
        {
          activity.homeGoodsAdapter = new GoodsListAdapter(activity, AppState.homeGoods, "");
          activity.homeGoodsList.setAdapter(activity.homeGoodsAdapter);
        }
        else
          activity.homeGoodsAdapter.notifyDataSetChanged();
      }
      else
      {
        // An empty list shows noGoodsView, the same as code 1001.
        activity.noGoodsView.setVisibility(View.VISIBLE);
        activity.homeGoodsHasMore = false;
        activity.homeGoodsRequested = false;
      }
    }
    else if (response.resultCode == 1001)
    {
      activity.noGoodsView.setVisibility(View.VISIBLE);
      activity.homeGoodsHasMore = false;
      activity.homeGoodsRequested = false;
    }
  }
}
