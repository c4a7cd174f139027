/*
 * Handles a MallTypeTwoListTask reply by showing the sub-categories under "son" in
 * categoryDetailView, loading the "ad_img" picture into the billboard and sending billboard taps
 * to HomeAdClickListener. A failure, an empty result or code 1001 clears adLoading, while a filled
 * result leaves it set.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.adapter.CategoryDetailAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.MallTypeTwoListTask;

import java.util.ArrayList;

class CategoryDetailCallback
  implements ResponseCallback
{
  final HomeShopActivity activity;
  private final MallTypeTwoListTask response;

  CategoryDetailCallback(HomeShopActivity activity, MallTypeTwoListTask response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
    activity.adLoading = false;
  }

  @Override
  public void onSuccess()
  {
    if (response.resultCode == 1000)
    {
      if ((response.result != null) && (response.result.size() != 0))
      {
        // The "son" value is cast unchecked to ArrayList, so a value of any other type there
        // throws ClassCastException.
        activity.subCategoryList = ((ArrayList)response.result.get("son"));
        if (activity.categoryDetailAdapter != null)
          activity.categoryDetailAdapter = null;
        // A new adapter is built for each reply rather than refreshing the old one.
        activity.categoryDetailAdapter = new CategoryDetailAdapter(activity, activity.subCategoryList);
        activity.categoryDetailView.setAdapter(activity.categoryDetailAdapter);
        if (response.result.get("ad_img") != null)
          activity.loadImage(response.result.get("ad_img").toString(), activity.billboardPic, ImageView.ScaleType.FIT_XY);
        // The click listener is attached even when "ad_img" is missing.
        activity.billboardPic.setOnClickListener(new HomeAdClickListener(this, response));
      }
      else
        activity.adLoading = false;
    }
    else if (response.resultCode == 1001)
      activity.adLoading = false;
  }
}
