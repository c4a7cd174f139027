/*
 * Takes a StoreListTask reply for the home screen's brand street. It stores the reply list on the
 * activity and loads pictures into brandStreetLog1 through brandStreetLog7, and it sets name
 * labels for two of those slots. A failure shows a toast and clears brandStreetRequested.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store16770.R;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.StoreListTask;

/**
 * Fills the brand street slots from a StoreListTask reply. Entry i goes to slot i, up to seven
 * slots.
 */
class BrandStreetCallback
  implements ResponseCallback
{
  final HomeShopActivity activity;
  private final StoreListTask response;

  BrandStreetCallback(HomeShopActivity activity, StoreListTask response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
    activity.brandStreetRequested = false;
  }

  @Override
  public void onSuccess()
  {
    // Only code 1000 fills slots. Code 1001 clears brandStreetRequested, and any other code leaves it as
    // it was.
    if (response.resultCode == 1000)
    {
      if ((response.resultList != null) && (response.resultList.size() != 0))
      {
        // The reply list is kept on the activity, replacing any earlier list, before any slot is
        // filled.
        activity.brandStreetList = response.resultList;
        LinkedTreeMap good = null;
        // stops at the first entry without a picture
        for (int i = 0; (i < activity.brandStreetList.size()) && (activity.brandStreetList != null) && (activity.brandStreetList.get(i).get("pic") != null) && (!activity.brandStreetList.get(i).get("pic").equals("")); i++)
        {
          // The first three slots prefer the picture of the entry's nested "good" map and fall
          // back to the entry's own "pic". Slots four to seven always use the entry's "pic".
          if ((i == 0) || (i == 1) || (i == 2))
          {
            good = null;
            // The nested value is cast to LinkedTreeMap, the map type Gson produces for a JSON
            // object read without a target class.
            if ((activity.brandStreetList.get(i).get("good") != null) && (!activity.brandStreetList.get(i).get("good").equals("")))
              good = (LinkedTreeMap)activity.brandStreetList.get(i).get("good");
            if ((good != null) && (good.get("pic") != null) && (!((String)good.get("pic")).equals("")))
            {
              if (i == 0)
                activity.loadImage((String)good.get("pic"), activity.brandStreetLog1, ImageView.ScaleType.FIT_CENTER);
              else if (i == 1)
                activity.loadImage((String)good.get("pic"), activity.brandStreetLog2, ImageView.ScaleType.FIT_CENTER);
              else if (i == 2)
                activity.loadImage((String)good.get("pic"), activity.brandStreetLog3, ImageView.ScaleType.FIT_CENTER);
            }
            else
            {
              if (i == 0)
                activity.loadImage(activity.brandStreetList.get(i).get("pic").toString(), activity.brandStreetLog1, ImageView.ScaleType.FIT_CENTER);
              else if (i == 1)
                activity.loadImage(activity.brandStreetList.get(i).get("pic").toString(), activity.brandStreetLog2, ImageView.ScaleType.FIT_CENTER);
              else if (i == 2)
                activity.loadImage(activity.brandStreetList.get(i).get("pic").toString(), activity.brandStreetLog3, ImageView.ScaleType.FIT_CENTER);
            }
            // Only slots two and three get a name, taken from the nested good's "name" first and
            // otherwise from the entry's "app_name". This loop never sets a name for slot one.
            if ((good != null) && (good.get("name") != null) && (!((String)good.get("name")).equals("")))
            {
              if (i == 1)
                activity.brandStreetName2.setText((CharSequence)good.get("name"));
              else if (i == 2)
                activity.brandStreetName3.setText((CharSequence)good.get("name"));
            }
            else if ((activity.brandStreetList.get(i).get("app_name") != null) && (!activity.brandStreetList.get(i).get("app_name").equals("")))
            {
              if (i == 1)
                activity.brandStreetName2.setText(activity.brandStreetList.get(i).get("app_name").toString());
              else if (i == 2)
                activity.brandStreetName3.setText(activity.brandStreetList.get(i).get("app_name").toString());
            }
          }
          else if (i == 3)
            activity.loadImage(activity.brandStreetList.get(i).get("pic").toString(), activity.brandStreetLog4, ImageView.ScaleType.FIT_CENTER);
          else if (i == 4)
            activity.loadImage(activity.brandStreetList.get(i).get("pic").toString(), activity.brandStreetLog5, ImageView.ScaleType.FIT_CENTER);
          else if (i == 5)
            activity.loadImage(activity.brandStreetList.get(i).get("pic").toString(), activity.brandStreetLog6, ImageView.ScaleType.FIT_CENTER);
          else
          {
            // With more than seven entries the method returns at index 7, so later entries are
            // ignored. For example, nine entries with pictures fill slots 1 to 7 and then return
            // when i reaches 7.
            if (i != 6)
              return;
            activity.loadImage(activity.brandStreetList.get(i).get("pic").toString(), activity.brandStreetLog7, ImageView.ScaleType.FIT_CENTER);
          }
        }
        // After a non-empty list, brandStreetRequested stays set, even when the first entry has no
        // picture and nothing is loaded.
        return;
      }
      // A missing or empty list clears brandStreetRequested.
      activity.brandStreetRequested = false;
    }
    else if (response.resultCode == 1001)
      activity.brandStreetRequested = false;
  }
}
