package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.adapter.CategoryAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.MallTypeListTask;

/**
 * Handles category replies for two screens, chosen by type. "HomePage" fills up to five home
 * tiles. "MallType" fills the category list and loads the first category's detail.
 */
class MallTypeCallback
  implements ResponseCallback
{
  final HomeShopActivity activity;
  private final MallTypeListTask response;
  private final String type;

  MallTypeCallback(HomeShopActivity activity, MallTypeListTask response, String type)
  {
    this.activity = activity;
    this.response = response;
    this.type = type;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
    // The category list is still bound on failure and shows whatever mallTypeList held before.
    if (type.equals("MallType"))
    {
      activity.mallTypeRequested = false;
      if (activity.categoryAdapter == null)
      {
        activity.categoryAdapter = new CategoryAdapter(activity, activity.mallTypeList);
        activity.categoryListView.setAdapter(activity.categoryAdapter);
      }
      else
        activity.categoryAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onSuccess()
  {
    // mallTypeList is replaced before the result code is checked, so a reply with another code also
    // overwrites it.
    activity.mallTypeList = response.result;
    // The category list is rebound to the new list before the code check as well, also for a home
    // reply once the list exists, so its rows and clicks read the same list.
    if (type.equals("MallType") || (activity.categoryAdapter != null))
    {
      activity.categoryAdapter = new CategoryAdapter(activity, activity.mallTypeList);
      activity.categoryListView.setAdapter(activity.categoryAdapter);
    }
    if (response.resultCode == 1000)
    {
      if ((activity.mallTypeList != null) && (activity.mallTypeList.size() != 0))
      {
        if (type.equals("HomePage"))
        {
          // the home page shows at most five categories
          for (int i = 0; (i < activity.mallTypeList.size()) && (i != 5); i++)
          {
            if (i == 0)
              activity.bindHotMarketItem(i, activity.hotMarketName1, activity.hotMarketDescribe1, activity.hotMarketLog1, activity.mallTypeList);
            else if (i == 1)
              activity.bindHotMarketItem(i, activity.hotMarketName2, activity.hotMarketDescribe2, activity.hotMarketLog2, activity.mallTypeList);
            else if (i == 2)
              activity.bindHotMarketItem(i, activity.hotMarketName3, activity.hotMarketDescribe3, activity.hotMarketLog3, activity.mallTypeList);
            else if (i == 3)
              activity.bindHotMarketItem(i, activity.hotMarketName4, activity.hotMarketDescribe4, activity.hotMarketLog4, activity.mallTypeList);
            else if (i == 4)
              activity.bindHotMarketItem(i, activity.hotMarketName5, activity.hotMarketDescribe5, activity.hotMarketLog5, activity.mallTypeList);
          }
          // Returns with homeListRequested still set once the tiles are bound.
          return;
        }
        if (type.equals("MallType"))
        {
          // Loading the first category right away requires entry 0 to have an "id".
          activity.loadCategoryGoods(true, activity.mallTypeList.get(0).get("id").toString());
          activity.categoryListView.setOnItemClickListener(new MallTypeItemClickListener(this));
        }
      }
      else if (type.equals("HomePage"))
        activity.homeListRequested = false;
      else if (type.equals("MallType"))
        activity.mallTypeRequested = false;
    }
    else if (response.resultCode == 1001)
    {
      // Code 1001 and an empty list clear only the loading flag of the matching screen.
      if (type.equals("HomePage"))
        activity.homeListRequested = false;
      else if (type.equals("MallType"))
        activity.mallTypeRequested = false;
    }
  }
}
