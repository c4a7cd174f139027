/*
 * Lists category names in a single column, each row showing the "name" value cut to four
 * characters. The row at selectedIndex gets title_background_color4 text on white, and every other
 * row gets font_color text on a fixed 0xfff3f2f1 background. Because selectedIndex starts at 0,
 * the first row is highlighted until setSelectedIndex is called.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store16770.R;

import java.util.ArrayList;

/**
 * 分类栏列表，选中项高亮显示
 */
public class CategoryAdapter extends BaseAdapter {

	private Context context;

	// 存储加载的数据
	private ArrayList<LinkedTreeMap<String, Object>> items;

	private LayoutInflater inflater = null;

	private int selectedIndex;

	public CategoryAdapter(Context context,
			ArrayList<LinkedTreeMap<String, Object>> items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the index; rows already on screen keep their old colors until getView runs for
	 * them again.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CategoryViewHolder();
			convertView = this.inflater.inflate(
					R.layout.category_column_list_item, null);
			// findViewById
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.category_column_list_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}

		// Both branches set the text color and the background, so a recycled view never keeps the
		// highlight of the row it showed before.
		if (selectedIndex == position) {
			viewHolder.nameView.setTextColor(context.getResources().getColor(
					R.color.title_background_color4));
			viewHolder.nameView.setBackgroundColor(Color.WHITE);
		} else {
			viewHolder.nameView.setTextColor(context.getResources().getColor(
					R.color.font_color));
			viewHolder.nameView.setBackgroundColor(0xfff3f2f1);
		}
		// 获取grid_item中的name
		String nameStr = "";
		// A missing value or an empty string leaves the name as ""; any other value is shown
		// through toString.
		if (items != null && items.get(position).get("name") != null
				&& !items.get(position).get("name").equals("")) {
			nameStr = items.get(position).get("name").toString();
		}
		// 名字超过4个字时截断
		if (nameStr.length() > 4) {
			viewHolder.nameView.setText(nameStr.substring(0, 4));
		} else {
			viewHolder.nameView.setText(nameStr);
		}

		return convertView;
	}

	class CategoryViewHolder {
		public TextView nameView;
	}
}
