/*
 * Binds each snap-up item map to a row showing picture, name, struck-through original price and
 * snap-up price. Each row gets two SnapUpClickListener instances: the row itself opens the goods
 * details and the buy button starts a purchase. Both look up the item by position in the same
 * items list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store16770.R;
import com.mx.talbetia.lord.common.exception.MyApplication;

import java.util.ArrayList;

/**
 * 抢购商品行：图片、名称、原价（划线）、抢购价和立即购买
 */
class SnapUpAdapter extends BaseAdapter
{
  final StartSnapUpActivity activity;
  final ArrayList<LinkedTreeMap<String, Object>> items;

  SnapUpAdapter(StartSnapUpActivity activity, ArrayList<LinkedTreeMap<String, Object>> items)
  {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Only a null convertView is inflated; a recycled row keeps its view, and the fields below are
    // set again for the current item.
    if (convertView == null)
      convertView = LayoutInflater.from(activity).inflate(R.layout.start_snapup_item, null);
    LinkedTreeMap<String, Object> item = items.get(position);
    ImageView pic = (ImageView) convertView.findViewById(R.id.start_snapup_item_pic);
    TextView name = (TextView) convertView.findViewById(R.id.start_snapup_item_describe);
    TextView price = (TextView) convertView.findViewById(R.id.start_snapup_item_original_price);
    TextView dprice = (TextView) convertView.findViewById(R.id.start_snapup_item_discount_price);
    if (item.get("picture") != null)
      MyApplication.getInstance().imageLoader.displayImage(item.get("picture").toString(), pic, MyApplication.getInstance().displayOptions);
    name.setText(item.get("name") == null ? "" : item.get("name").toString());
    price.setText("￥" + item.get("price"));
    // setFlags replaces the paint's existing flags with the strike-through flag instead of adding
    // it to them.
    price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    dprice.setText("￥" + item.get("dprice"));
    // New listeners are created on every bind, so a recycled row always carries its current
    // position.
    convertView.setOnClickListener(new SnapUpClickListener(this, position, false));
    convertView.findViewById(R.id.start_Snapped).setOnClickListener(new SnapUpClickListener(this, position, true));
    return convertView;
  }
}
