package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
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
    Toast.makeText(activity, R.string.failure, 0).show();
    // The category list is still bound on failure and shows whatever mallTypes held before.
    if (type.equals("MallType"))
    {
      activity.mallTypeLoading = false;
      if (activity.mallTypeAdapter == null)
      {
        activity.mallTypeAdapter = new CategoryAdapter(activity, activity.mallTypes);
        activity.mallTypeList.setAdapter(activity.mallTypeAdapter);
      }
      else
        activity.mallTypeAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onSuccess()
  {
    // mallTypes is replaced before the result code is checked, so a reply with another code also
    // overwrites it.
    activity.mallTypes = response.result;
    if (type.equals("MallType"))
    {
      // The list adapter is refreshed before the code check as well.
      if (activity.mallTypeAdapter == null)
      {
        activity.mallTypeAdapter = new CategoryAdapter(activity, activity.mallTypes);
        activity.mallTypeList.setAdapter(activity.mallTypeAdapter);
      }
      else
        activity.mallTypeAdapter.notifyDataSetChanged();
    }
    if (response.resultCode == 1000)
    {
      if ((activity.mallTypes != null) && (activity.mallTypes.size() != 0))
      {
        if (type.equals("HomePage"))
        {
          // the home page shows at most five categories
          for (int i = 0; (i < activity.mallTypes.size()) && (i != 5); i++)
          {
            if (i == 0)
              activity.bindHomeItem(i, activity.homeIcon0, activity.homeTitle0, activity.homeSubtitle0, activity.mallTypes);
            else if (i == 1)
              activity.bindHomeItem(i, activity.homeIcon1, activity.homeTitle1, activity.homeSubtitle1, activity.mallTypes);
            else if (i == 2)
              activity.bindHomeItem(i, activity.homeIcon2, activity.homeTitle2, activity.homeSubtitle2, activity.mallTypes);
            else if (i == 3)
              activity.bindHomeItem(i, activity.homeIcon3, activity.homeTitle3, activity.homeSubtitle3, activity.mallTypes);
            else if (i == 4)
              activity.bindHomeItem(i, activity.homeIcon4, activity.homeTitle4, activity.homeSubtitle4, activity.mallTypes);
          }
          // Returns with homeLoading still set once the tiles are bound.
          return;
        }
        if (type.equals("MallType"))
        {
          // Loading the first category right away requires entry 0 to have an "id".
          activity.loadCategoryDetail(true, ((LinkedTreeMap)activity.mallTypes.get(0)).get("id").toString());
          activity.mallTypeList.setOnItemClickListener(new MallTypeItemClickListener(this));
        }
      }
      else if (type.equals("HomePage"))
        activity.homeLoading = false;
      else if (type.equals("MallType"))
        activity.mallTypeLoading = false;
    }
    else if (response.resultCode == 1001)
    {
      // Code 1001 and an empty list clear only the loading flag of the matching screen.
      if (type.equals("HomePage"))
        activity.homeLoading = false;
      else if (type.equals("MallType"))
        activity.mallTypeLoading = false;
    }
  }
}
