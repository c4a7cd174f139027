/*
 * Binds one shop per list row: a logo from "pic", a name from "app_name", a tag chosen from
 * "discount", and up to three product thumbnails from the "threegood" list. Images go through the
 * shared image loader with a ShopListImageListener set to FIT_CENTER. Each bind first hides all
 * thumbnails, then shows one per usable entry and attaches fresh click listeners. The row and its
 * "..." view open the shop screen at this position, and each thumbnail opens its product's detail
 * screen.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.store16770.R;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {

	/**
	 * Package-private so the click listeners can start activities from it.
	 */
	Context context;
	/**
	 * Caches the row's views in the convert view's tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	public static class BrandViewHolder {
		public RelativeLayout layout;
		public TextView nameView; // 名称
		public ImageView logoView; // logo
		public TextView messageView; // 优惠/新品标签
		public ImageView goodsView1; // 缩略图1
		public ImageView goodsView2; // 缩略图2
		public ImageView goodsView3; // 缩略图3
		public TextView moreView; // "..."
	}

	// 存储加载的数据
	ArrayList<LinkedTreeMap<String, Object>> items;

	private LayoutInflater inflater = null;

	/**
	 * Keeps the list by reference; the row and "..." listeners pass this same list to the shop
	 * screen.
	 */
	public ShopListAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> list) {
		this.context = context;
		this.items = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new BrandViewHolder();
			convertView = this.inflater.inflate(
					R.layout.my_storecollection_listview_item, null);

			// findViewById
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.mall_brand_item_lay);
			viewHolder.moreView = (TextView) convertView
					.findViewById(R.id.mall_brand_more_dynamic);
			viewHolder.logoView = (ImageView) convertView
					.findViewById(R.id.mall_brand_item_log);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.mall_brand_item_name);
			viewHolder.messageView = (TextView) convertView
					.findViewById(R.id.mall_brand_item_message_log);
			viewHolder.goodsView1 = (ImageView) convertView
					.findViewById(R.id.mall_brand_item_goods_log);
			viewHolder.goodsView2 = (ImageView) convertView
					.findViewById(R.id.mall_brand_item_goods_log2);
			viewHolder.goodsView3 = (ImageView) convertView
					.findViewById(R.id.mall_brand_item_goods_log3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BrandViewHolder) convertView.getTag();
		}
		// Every thumbnail starts hidden and the threegood pass below shows only those with
		// entries, so a recycled row drops the thumbnails of its previous shop.
		viewHolder.goodsView1.setVisibility(View.INVISIBLE);
		viewHolder.goodsView2.setVisibility(View.INVISIBLE);
		viewHolder.goodsView3.setVisibility(View.INVISIBLE);
		// Without a logo or name the row's logo and name are cleared, so a recycled row does not
		// keep the previous entry's.
		if (items != null && items.size() != 0
				&& items.get(position).get("pic") != null
				&& !items.get(position).get("pic").equals("")) {
			loadImage(items.get(position).get("pic").toString(),
					viewHolder.logoView, ScaleType.FIT_CENTER);
		} else {
			loadImage("", viewHolder.logoView, ScaleType.FIT_CENTER);
		}
		if (items != null && items.size() != 0
				&& items.get(position).get("app_name") != null
				&& !items.get(position).get("app_name").equals("")) {
			viewHolder.nameView.setText(items.get(position).get("app_name")
					.toString());
		} else {
			viewHolder.nameView.setText("");
		}

		// 根据优惠值和新品值判断品牌
		if (items != null && items.size() != 0
				&& items.get(position).get("discount") != null
				&& !items.get(position).get("discount").equals("")
				&& items.get(position).get("discount").toString().length() != 0
				&& !items.get(position).get("discount").toString().equals("0")) {
			// Reached when the discount is non-null, not an empty string and not "0" as text, e.g.
			// "15". A missing, empty or "0" discount takes the else branch, with the on_the_new
			// string on title_background_color4.
			viewHolder.messageView.setBackgroundColor(0xffe458b3); // 修改背景颜色
			viewHolder.messageView.setText(context.getResources().getString(
					R.string.preferential));
		} else {
			viewHolder.messageView.setBackgroundColor(context.getResources()
					.getColor(R.color.title_background_color4)); // 修改背景颜色
			viewHolder.messageView.setText(context.getResources().getString(
					R.string.on_the_new));
		}
		if (items != null && items.size() != 0
				&& items.get(position).get("threegood") != null
				&& !items.get(position).get("threegood").equals("")) {
			ArrayList<LinkedTreeMap<String, Object>> threegood;
			// The value must be an ArrayList or this cast throws; its elements are treated as maps
			// only when loadGoodsImages reads them.
			threegood = (ArrayList<LinkedTreeMap<String, Object>>) items.get(position)
					.get("threegood");
			if (threegood != null && threegood.size() != 0) {
				for (int i = 0; i < threegood.size(); i++) {
					// Shows at most three thumbnails: with five entries only indexes 0, 1 and 2
					// are shown and the rest are ignored.
					if (i == 3)
						break;
					if (i == 0) {
						// Made visible before loading; loadGoodsImages hides it again if the entry
						// is null or an empty map.
						viewHolder.goodsView1.setVisibility(View.VISIBLE);
						loadGoodsImages(threegood, i, viewHolder.goodsView1);
					} else {
						if (i == 1) {
							viewHolder.goodsView2.setVisibility(View.VISIBLE);
							loadGoodsImages(threegood, i, viewHolder.goodsView2);
						} else {
							if (i == 2) {
								viewHolder.goodsView3
										.setVisibility(View.VISIBLE);
								loadGoodsImages(threegood, i,
										viewHolder.goodsView3);
							}
						}
					}
				}
			}

		}

		// New listeners are created on every bind and capture this position, replacing whatever a
		// recycled row carried.
		viewHolder.layout.setOnClickListener(new ShopListItemClickListener(this, viewHolder.layout, position));
		viewHolder.moreView.setOnClickListener(new ShopListMoreClickListener(this, viewHolder.moreView, position));
		return convertView;
	}

	/**
	 * 商品缩略图加载
	 * 根据路径加载图片
	 */
	public void loadGoodsImages(
			ArrayList<LinkedTreeMap<String, Object>> threegood, int i,
			ImageView imageView) {
		// i must be below threegood.size(). An entry without a picture shows an empty image and
		// still gets a click listener; a null or empty entry hides the thumbnail again.
		if (threegood != null && threegood.get(i) != null
				&& threegood.get(i).size() != 0) {
			// 取threeGood中图片字段的值
			if (threegood.get(i).get("picture") != null
					&& threegood.get(i).get("picture").toString().length() != 0
					&& !threegood.get(i).get("picture").toString().equals("")) {
				// Only a non-null, non-empty picture value is loaded; otherwise the loader gets an
				// empty address.
				loadImage(threegood.get(i).get("picture").toString(),
						imageView, ScaleType.FIT_CENTER);
			} else {
				loadImage("", imageView, ScaleType.FIT_CENTER);
			}
			// The listener keeps the whole thumbnail list and the index, and reads the gid only
			// when tapped.
			imageView.setOnClickListener(new GoodsClickListener(this, imageView,threegood,i));
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置imageloader并且调用监听器
	 * 
	 * @param url 图片地址
	 * @param imageView 需要加载图片的imageview
	 * @param scaleType 图片加载的方式
	 */
	private void loadImage(String url, ImageView imageView, ScaleType scaleType) {
		// Each call creates its own ShopListImageListener, which applies the given scale type to
		// this view during the request.
		MyApplication.getInstance().imageLoader.displayImage(url, imageView,
				MyApplication.getInstance().displayOptions,
				new ShopListImageListener(this, scaleType));
	}

}
