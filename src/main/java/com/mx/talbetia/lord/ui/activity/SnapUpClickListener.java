/*
 * Picks one of three destinations from the buy flag and the login token, and tags all of them with
 * from=StartSnapUp. Only the checkout path stores the item in the shared AppState.goodsDetail
 * before starting the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.order.AppState;

/**
 * 点击行打开商品详情；立即购买时未登录先登录，已登录则以 from="StartSnapUp" 进入订单确认
 */
class SnapUpClickListener implements View.OnClickListener
{
  final SnapUpAdapter adapter;
  private final int position;
  private final boolean buy;

  SnapUpClickListener(SnapUpAdapter adapter, int position, boolean buy)
  {
    this.adapter = adapter;
    this.position = position;
    this.buy = buy;
  }

  @Override
  public void onClick(View view)
  {
    LinkedTreeMap<String, Object> item = adapter.items.get(position);
    Intent intent = new Intent();
    if (!buy)
    {
      intent.setClass(adapter.activity, GoodsDetailsActivity.class);
      // gid must be present, because toString on a missing value throws. uid below falls back to
      // an empty string instead.
      intent.putExtra("gid", item.get("gid").toString());
      intent.putExtra("from", "StartSnapUp");
    }
    else if ((AppState.userInfo == null) || (AppState.userInfo.get("token") == null) || (AppState.userInfo.get("token").length() == 0))
    {
      // This branch runs when the user map is null or its token is null or empty.
      intent.setClass(adapter.activity, LoginActivity.class);
      intent.putExtra("from", "StartSnapUp");
    }
    else
    {
      // 订单确认页从 AppState.goodsDetail 读取商品名称、价格和图片
      AppState.goodsDetail = item;
      intent.setClass(adapter.activity, MyCheckOrderActivity.class);
      intent.putExtra("from", "StartSnapUp");
      intent.putExtra("id", item.get("gid").toString());
      intent.putExtra("uid", item.get("uid") == null ? "" : item.get("uid").toString());
    }
    adapter.activity.startActivity(intent);
  }
}
