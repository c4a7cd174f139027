/*
 * Handles a StoreListTask reply for the brand page. Both outcomes end the pull-to-refresh, hide
 * the loading row and clear brandRequested, so BrandListScrollListener can ask again. On code 1000
 * with shops, it fills the recommendation slots and creates or refreshes the list adapter. On code
 * 1001 it stops paging and shows the empty view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.adapter.BrandAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task2.StoreListTask;

/**
 * 品牌页店铺列表：前六个店铺填入推荐位，其余由 BrandAdapter 显示；1001 表示没有更多店铺
 */
class BrandShopListCallback
  implements ResponseCallback
{
  final HomeShopActivity activity;
  private final StoreListTask response;

  BrandShopListCallback(HomeShopActivity activity, StoreListTask response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onFailure()
  {
    activity.brandRefreshView.onRefreshComplete();
    activity.brandLoadingLay.setVisibility(View.GONE);
    Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
    activity.brandRequested = false;
  }

  @Override
  public void onSuccess()
  {
    activity.brandRefreshView.onRefreshComplete();
    activity.brandLoadingLay.setVisibility(View.GONE);
    activity.brandRequested = false;
    // The shops come from AppState.brandShops; the task supplies only the result code. A 1000
    // reply with an empty list, or any other code, changes only the loading state reset above.
    if ((response.resultCode == 1000) && (AppState.brandShops != null) && (AppState.brandShops.size() != 0))
    {
      activity.brandHasMore = true;
      activity.brandNoGoodsView.setVisibility(View.GONE);
      // 品牌推荐六个位置
      for (int i = 0; (i < AppState.brandShops.size()) && (i != 6); i++)
      {
        // Slot numbers follow list indexes. Example: 4 shops fill slots 1 to 4 and leave slots 5
        // and 6 untouched; 10 shops fill all six slots because the loop stops at index 6.
        if (i == 0)
          activity.bindRecommendItem(i, activity.brandRecommendImg1, activity.brandRecommendName1, AppState.brandShops);
        else if (i == 1)
          activity.bindRecommendItem(i, activity.brandRecommendImg2, activity.brandRecommendName2, AppState.brandShops);
        else if (i == 2)
          activity.bindRecommendItem(i, activity.brandRecommendImg3, activity.brandRecommendName3, AppState.brandShops);
        else if (i == 3)
          activity.bindRecommendItem(i, activity.brandRecommendImg4, activity.brandRecommendName4, AppState.brandShops);
        else if (i == 4)
          activity.bindRecommendItem(i, activity.brandRecommendImg5, activity.brandRecommendName5, AppState.brandShops);
        else
          activity.bindRecommendItem(i, activity.brandRecommendImg6, activity.brandRecommendName6, AppState.brandShops);
      }
      // The adapter is created and bound to the list on the first successful reply; later replies
      // only notify it of changes.
      if (activity.brandGoodsAdapter == null)
      {
        activity.brandGoodsAdapter = new BrandAdapter(activity, AppState.brandShops);
        activity.brandListView.setAdapter(activity.brandGoodsAdapter);
      }
      else
        activity.brandGoodsAdapter.notifyDataSetChanged();
    }
    else if (response.resultCode == 1001)
    {
      // 没有更多店铺
      activity.brandHasMore = false;
      activity.brandNoGoodsView.setVisibility(View.VISIBLE);
    }
  }
}
