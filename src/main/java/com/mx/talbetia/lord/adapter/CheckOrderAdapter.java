/*
 * Binds a list of Gson-parsed maps to order-check rows, each showing a name, a picture, a price
 * pair and an editable quantity. getView inflates my_order_check_item only when no view is
 * recycled, caches its children in an OrderCheckViewHolder and fills them from the map at the
 * position. The minus and plus buttons get new DecreaseCountListener and IncreaseCountListener
 * instances on each bind. These listeners share the adapter's items list, count field and handler:
 * they rewrite the row's "count" entry, refresh the list and post a message with what 1 to the
 * handler. Pictures go through the application-wide image loader.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.StringUtil;
import com.mx.store16770.R;

import java.util.ArrayList;

public class CheckOrderAdapter extends BaseAdapter{

	/**
	 * Each map holds one row's values under keys such as name, price, dprice, count, picture and
	 * gid; the count listeners write the new count back into it as a string.
	 */
	ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> items;
	private Context context;
	private LayoutInflater inflater = null;
	/**
	 * Reset to empty at each bind, so a row without a picture does not reuse the previous row's
	 * URL.
	 */
	private String imageUrl ="";
	/**
	 * Scratch value the count listeners set to the count parsed before their change; it only means
	 * something during their onClick.
	 */
	int count;
	/**
	 * Receives a what 1 message carrying count, gid and position strings after each accepted
	 * quantity change.
	 */
	Handler handler;

	public CheckOrderAdapter(Context context, ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> items , Handler handler) {
		super();
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return items != null ? items.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		OrderCheckViewHolder holder;
		if (convertView == null) {
			holder = new OrderCheckViewHolder();
			convertView = inflater.inflate(R.layout.my_order_check_item, null);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_view);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.goodsDescribe = (TextView) convertView.findViewById(R.id.goods_describe);
			holder.goodsPriceOld = (TextView) convertView.findViewById(R.id.goods_price_old);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
			holder.numText = (TextView) convertView.findViewById(R.id.goods_num);
			holder.decreaseButton = (TextView) convertView.findViewById(R.id.goods_decrease);
			holder.addButton = (TextView) convertView.findViewById(R.id.goods_add);

			holder.goodsPriceOld.setVisibility(View.INVISIBLE);
			holder.goodsPrice.setVisibility(View.INVISIBLE);

			convertView.setTag(holder);
		} else {
			holder = (OrderCheckViewHolder) convertView.getTag();
		}

		// The cast requires list_view's parent in the layout to be a LinearLayout; margins are
		// zeroed again on every bind.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
		holder.itemLayout.setLayoutParams(layoutParams);

		holder.itemLayout.setOnClickListener(new OrderCheckItemClickListener(this));

		// The name shows only when present and non-empty, after StringUtil.clean; otherwise the
		// text is cleared so a recycled row loses the old name.
		if (items != null && items.get(position).get("name") != null && !items.get(position).get("name").equals("")
				&& items.get(position).get("name").toString().length() != 0) {
			holder.goodsDescribe.setText(StringUtil.clean(items.get(position).get("name").toString()));
		} else {
			holder.goodsDescribe.setText("");
		}
		//价格
		// Both start hidden on every bind, so a recycled row shows none of the previous item's prices.
		holder.goodsPriceOld.setVisibility(View.INVISIBLE);
		holder.goodsPrice.setVisibility(View.INVISIBLE);
		// This block runs only when price parses to a non-zero float, so a missing price or "0"
		// leaves both price views hidden; a non-numeric string makes Float.parseFloat throw
		// NumberFormatException.
		if (items != null && items.get(position).get("price") != null && !items.get(position).get("price").toString().equals("")
				&& items.get(position).get("price").toString().length() != 0 && Float.parseFloat(items.get(position).get("price").toString()) != 0.0f) {
			// 判断是否有折扣价，有则同时显示折扣价和划线原价
			if (items != null && items.get(position).get("dprice") != null && !items.get(position).get("dprice").toString().equals("")
					&& items.get(position).get("dprice").toString().length() != 0 && Float.parseFloat(items.get(position).get("dprice").toString()) != 0.0f) {
				holder.goodsPrice.setVisibility(View.VISIBLE);
				// Example: dprice 8.5 and price 10 show the currency symbol with 8.5 here and the
				// symbol with 10, struck through, in goodsPriceOld.
				holder.goodsPrice.setText(context.getResources().getString(R.string.currency_symbol) + items.get(position).get("dprice").toString());
				//中间加一道横线：文字中间加横线
				holder.goodsPriceOld.setVisibility(View.VISIBLE);
				holder.goodsPriceOld.setText(context.getResources().getString(R.string.currency_symbol) + items.get(position).get("price").toString());
				// The strike flag is OR-ed into the paint and never cleared, so a recycled view
				// keeps it; it only shows while goodsPriceOld is visible, which happens only on
				// this path.
				holder.goodsPriceOld.getPaint().setFlags(holder.goodsPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				// There is no usable dprice, so only the plain price is shown and the old one stays hidden.
				holder.goodsPrice.setText(context.getResources().getString(R.string.currency_symbol) + items.get(position).get("price").toString());
				holder.goodsPrice.setVisibility(View.VISIBLE);
			}
		}

		//数量
		if (items != null && items.get(position).get("count") != null && !items.get(position).get("count").equals("")
				&& items.get(position).get("count").toString().length() != 0) {
			// Shows the stored count as is, e.g. "3" after a listener wrote it; a missing or empty
			// count displays 1, the same default the count listeners use.
			holder.numText.setText(items.get(position).get("count").toString());
		} else {
			holder.numText.setText("1");
		}

		//ADD or DE button function
		// position is the adapter index. The listeners update items.get(position) and report it to
		// handler.
		holder.decreaseButton.setOnClickListener(new DecreaseCountListener(this, holder.decreaseButton, position));

		holder.addButton.setOnClickListener(new IncreaseCountListener(this, holder.addButton, position));
		
		// 图片
		imageUrl = "";
		if (items != null && items.get(position).get("picture") != null && !items.get(position).get("picture").equals("")
				&& items.get(position).get("picture").toString().length() != 0) {
			imageUrl = items.get(position).get("picture").toString();
		}
		// An empty URL is still handed to the loader, which treats it according to displayOptions;
		// every callback of the listener passed here is empty.
		MyApplication.getInstance().imageLoader.displayImage(imageUrl, holder.goodsImage, MyApplication.getInstance().displayOptions, new CheckOrderImageLoadListener(this));

		return convertView;
	}

	/**
	 * Cached in the row's tag so a recycled row skips the findViewById lookups.
	 */
	public static class OrderCheckViewHolder {
		public RelativeLayout itemLayout; // item布局
		public ImageView goodsImage; // 商品图片
		public TextView goodsDescribe; // 商品描述
		public TextView goodsPrice; // 商品价格
		public TextView goodsPriceOld; // 商品原价
		public TextView decreaseButton; // 减
		public TextView numText; // 数量
		public TextView addButton; // 加
	}
}
