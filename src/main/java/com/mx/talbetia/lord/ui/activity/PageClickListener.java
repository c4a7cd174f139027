/*
 * Handles a tap on one page of the goods details image pager. When the activity has image URLs, it
 * plays a bounce animation on that page's view and opens ImagePagerActivity with the whole URL
 * list, marked as coming from GoodsDetail.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class PageClickListener
  implements View.OnClickListener
{
  final GoodsDetailsActivity.GoodsPagerAdapter adapter;
  private final int position;

  PageClickListener(GoodsDetailsActivity.GoodsPagerAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    if ((adapter.activity.imageUrls != null) && (adapter.activity.imageUrls.size() != 0) && (!adapter.activity.imageUrls.equals("")))
    {
      // position indexes adapter.pageViews, so it must be the index of the page this listener was
      // made for.
      ViewAnimator.bounceView(adapter.pageViews.get(position), 0.96F);
      Intent intent = new Intent();
      intent.setClass(adapter.activity, ImagePagerActivity.class);
      intent.putExtra("from", "GoodsDetail");
      intent.putExtra("pictureList", adapter.activity.imageUrls);
      adapter.activity.startActivity(intent);
    }
  }
}
