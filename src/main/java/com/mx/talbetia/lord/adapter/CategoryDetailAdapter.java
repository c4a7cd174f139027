/*
 * Shows a flat list of category maps as rows of three cells, each with a title and a thumbnail.
 * getCount turns the item count into a row count, and getView maps row r to item indexes 3r to
 * 3r+2. Cells past the end of the list are hidden and the rest go to bindItem. bindItem writes the
 * "name" value cut to ten characters, attaches a ProductClickListener holding the item index, and
 * loads the "img" value through the shared image loader with an EmptyImageListener.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.store16770.R;

import java.util.ArrayList;

/**
 * 多列显示，带标签和缩略图，每行三项
 */
public class CategoryDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	/**
	 * 存储加载的数据
	 */
	ArrayList<LinkedTreeMap<String, Object>> items;

	/**
	 * 传入上下文
	 */
	Context context;

	/**
	 * Keeps the list by reference, and ProductClickListener reads this same list and context
	 * through the owner.
	 */
	public CategoryDetailAdapter(Context context,
			ArrayList<LinkedTreeMap<String, Object>> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Row count is the item count divided by three, rounded up: 7 items give 7 / 3 + 1 = 3
		// rows, 6 items give 2, and a null list gives 0.
		return items != null ? items.size() % 3 == 0 ? items.size() / 3 : items
				.size() / 3 + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryDetailViewHolder viewHolder;
		// Inflates the three-cell row once and caches all nine views in the holder; recycled rows
		// get them back from the tag.
		if (convertView == null) {
			viewHolder = new CategoryDetailViewHolder();
			convertView = inflater.inflate(R.layout.category_detail_list_item,
					null);
			viewHolder.layout1 = (RelativeLayout) convertView
					.findViewById(R.id.category_Detail_item_lay);
			viewHolder.picture1 = (ImageView) convertView
					.findViewById(R.id.category_Detail_item_pic);
			viewHolder.title1 = (TextView) convertView
					.findViewById(R.id.category_Detail_item_title);
			viewHolder.layout2 = (RelativeLayout) convertView
					.findViewById(R.id.category_Detail_item_lay2);
			viewHolder.picture2 = (ImageView) convertView
					.findViewById(R.id.category_Detail_item_pic2);
			viewHolder.title2 = (TextView) convertView
					.findViewById(R.id.category_Detail_item_title2);
			viewHolder.layout3 = (RelativeLayout) convertView
					.findViewById(R.id.category_Detail_item_lay3);
			viewHolder.picture3 = (ImageView) convertView
					.findViewById(R.id.category_Detail_item_pic3);
			viewHolder.title3 = (TextView) convertView
					.findViewById(R.id.category_Detail_item_title3);
			// 设置tag
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryDetailViewHolder) convertView.getTag();
		}

		// Row position covers item indexes position*3 to position*3+2. Columns past the end of the
		// list are hidden, e.g. row 2 of 7 items binds only index 6.
		for (int column = 0; column < 3; column++) {
			int index = position * 3 + column;
			if (index > items.size() - 1) {
				// 复用的行中多出的列（只会是第二、三列）要隐藏，否则显示旧的内容
				(column == 1 ? viewHolder.layout2 : viewHolder.layout3).setVisibility(View.INVISIBLE);
			} else {
				if (column == 0) {
					viewHolder.layout1.setVisibility(View.INVISIBLE);
				} else {
					if (column == 1) {
						viewHolder.layout2.setVisibility(View.INVISIBLE);
					} else {
						if (column == 2) {
							viewHolder.layout3.setVisibility(View.INVISIBLE);
						}
					}
				}
				// A cell inside the list is made visible before binding, because an earlier bind
				// of this recycled row may have hidden it.
				if (column == 0) {
					viewHolder.layout1.setVisibility(View.VISIBLE);
					bindItem(index, viewHolder.layout1, viewHolder.title1,
							viewHolder.picture1);
				} else {
					if (column == 1) {
						viewHolder.layout2.setVisibility(View.VISIBLE);
						bindItem(index, viewHolder.layout2, viewHolder.title2,
								viewHolder.picture2);
					} else {
						if (column == 2) {
							viewHolder.layout3.setVisibility(View.VISIBLE);
							bindItem(index, viewHolder.layout3,
									viewHolder.title3, viewHolder.picture3);
						}
					}
				}
			}
		}

		return convertView;
	}

	/**
	 * One layout, picture and title per column, in column order 1 to 3.
	 */
	public static class CategoryDetailViewHolder {
		public RelativeLayout layout1;
		public ImageView picture1;
		public TextView title1;
		public RelativeLayout layout2;
		public ImageView picture2;
		public TextView title2;
		public RelativeLayout layout3;
		public ImageView picture3;
		public TextView title3;
	}

	/**
	 * 从集合中获得内容设置视图显示
	 * 
	 * @param position
	 * @param layout
	 * @param title
	 * @param picture
	 */
	public void bindItem(int position, RelativeLayout layout, TextView title,
			ImageView picture) {

		// 获取grid_item中的name
		String nameStr = "";
		// A missing name or an empty string gives an empty title; any other value is shown through
		// toString.
		if (items != null && items.get(position).get("name") != null
				&& !items.get(position).get("name").equals("")) {
			nameStr = items.get(position).get("name").toString();
		}
		// 名字超过10个字时截断
		if (nameStr.length() > 10) {
			// For example a 14-character name keeps only its first 10 characters.
			title.setText(nameStr.substring(0, 10));
		} else {
			title.setText(nameStr);
		}
		// 设置点击监听
		layout.setOnClickListener(new ProductClickListener(this,position));
		// 获取图片的地址
		String img = "";
		// Without an "img" value, or with an empty one, the loader is still called, with an empty
		// address.
		if (items != null && items.get(position).get("img") != null
				&& !items.get(position).get("img").equals("")) {
			img = items.get(position).get("img").toString();
		}
		// 加载图片
		MyApplication
				.getInstance()
				.imageLoader
				.displayImage(img, picture,
						MyApplication.getInstance().displayOptions,
						new  EmptyImageListener(this));
	}
}
