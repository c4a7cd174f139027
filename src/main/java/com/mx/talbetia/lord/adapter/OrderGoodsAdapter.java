/*
 * Lists an order's goods one per row for display. Each row shows a description passed through
 * StringUtil.toDisplayText, the count, the price (with a struck-through original when a discounted
 * price exists) and a picture loaded by the application's shared imageLoader. The quantity buttons
 * are hidden. The row click listener and image load listener it attaches have empty bodies.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.StringUtil;
import com.mx.store16770.R;

import java.util.ArrayList;

/**
 * 订单详情的商品列表
 */
public class OrderGoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	
	private Context context;
	 
	/**
	 * Every value is a string; price and dprice are parsed only to test for zero and are shown as
	 * the raw string.
	 */
	private ArrayList<LinkedTreeMap<String, String>> goods;
	
	/**
	 * The picture URL of the row being bound; empty for a row without a picture.
	 */
	private String currentPicture = "";

	public OrderGoodsAdapter(Context context, ArrayList<LinkedTreeMap<String, String>> goods) {
		this.context = context;
		
		this.goods = goods;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null goods list gives an empty list instead of a NullPointerException.
		return goods != null ? goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

        final OrderItemHolder holder;
				
		if (convertView == null) {
			holder = new OrderItemHolder();
			
			// Views are looked up only when a row is first inflated; a recycled row takes its
			// holder back from the tag.
			View view = inflater.inflate(R.layout.my_order_check_item, null);
			holder.itemLayout = (RelativeLayout)view.findViewById(R.id.list_view);
			holder.goodsImage = (ImageView)view.findViewById(R.id.goods_image);
			holder.describe = (TextView)view.findViewById(R.id.goods_describe);
			holder.priceOld = (TextView)view.findViewById(R.id.goods_price_old);
			holder.price = (TextView)view.findViewById(R.id.goods_price);
			holder.num = (TextView)view.findViewById(R.id.goods_num);
			holder.decrease = (TextView)view.findViewById(R.id.goods_decrease);
			holder.add = (TextView)view.findViewById(R.id.goods_add);
			
			// decrease and add are never shown by this adapter, and the prices appear only when a
			// non-zero price is bound.
			holder.priceOld.setVisibility(View.INVISIBLE);
			holder.price.setVisibility(View.INVISIBLE);
			holder.decrease.setVisibility(View.GONE);
			holder.add.setVisibility(View.GONE);
			
			view.setTag(holder);

			convertView = view;
		} else {
			holder = (OrderItemHolder) convertView.getTag();
        }

		
		// 设置单击RELATIVELAYSOUT
		holder.itemLayout.setOnClickListener(new OrderItemClickListener(this));
		
		//********************加载商品描述***********************
		if (goods != null && goods.get(position).get("name") != null
				&& !goods.get(position).get("name").equals("")
				&& goods.get(position).get("name").toString().length() != 0) {
			
			// Only a non-empty name goes through StringUtil.toDisplayText; otherwise the text is
			// cleared so a recycled row loses the previous name.
			holder.describe.setText(StringUtil.toDisplayText(goods.get(position).get("name").toString()));
		} else {
			holder.describe.setText("");
		}
		
		//*****************加载原价/折扣价*************************
		// Both start hidden on every bind, so a recycled row shows none of the previous item's prices.
		holder.priceOld.setVisibility(View.INVISIBLE);
		holder.price.setVisibility(View.INVISIBLE);
		// Prices show only when price parses to a non-zero number, and Float.parseFloat throws
		// NumberFormatException on a non-numeric value. For example, price "20" with dprice "15"
		// puts the symbol and 15 in price and the symbol and 20, struck through, in priceOld.
		// Price "0" leaves both hidden.
		if (goods != null && goods.get(position).get("price") != null
				&& !goods.get(position).get("price").toString().equals("")
				&& goods.get(position).get("price").toString().length() != 0
				&& Float.parseFloat(goods.get(position).get("price").toString()) != 0) {

			if(goods != null && goods.get(position).get("dprice") != null
					&& !goods.get(position).get("dprice").toString().equals("")
					&& goods.get(position).get("dprice").toString().length() != 0
					&& Float.parseFloat(goods.get(position).get("dprice").toString()) != 0){
				holder.price.setVisibility(View.VISIBLE);
				// The raw strings are shown without formatting, so "15" stays "15" and "15.5"
				// stays "15.5".
				holder.price.setText(context.getResources().getString(R.string.currency_symbol)
						+ goods.get(position).get("dprice").toString());
				
				holder.priceOld.setVisibility(View.VISIBLE);
				holder.priceOld.setText(context.getResources().getString(R.string.currency_symbol)
						+ goods.get(position).get("price").toString());
				
				// 给原价加删除线
				holder.priceOld.getPaint().setFlags(holder.priceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				// Without a usable dprice only the original price is shown, and priceOld stays hidden.
				holder.price.setText(context.getResources().getString(R.string.currency_symbol)
						+ goods.get(position).get("price").toString());
				
				holder.price.setVisibility(View.VISIBLE);
			}
		} 
		
		//*******************加载商品数量***********************
		if (goods != null && goods.get(position).get("count") != null
				&& !goods.get(position).get("count").equals("")
				&& goods.get(position).get("count").toString().length() != 0) {
			
			// A missing or empty count clears the text so a recycled row shows no stale quantity.
			holder.num.setText(goods.get(position).get("count").toString());
		} else {
			holder.num.setText("");
		}
		
        // 加载商品图片
		currentPicture = "";
		// currentPicture is reset just before this test, so a row without a picture does not reuse
		// the previous row's URL.
		if (goods != null && goods.get(position).get("picture") != null
				&& !goods.get(position).get("picture").equals("")
				&& goods.get(position).get("picture").toString().length() != 0) {
			currentPicture = goods.get(position).get("picture").toString();
        }
		// Called for every row; a row without a picture passes an empty URL.
		MyApplication.getInstance().imageLoader.displayImage(
                currentPicture, holder.goodsImage,
				MyApplication.getInstance().displayOptions,
                new OrderImageLoadListener(this));
		
		return convertView;
	}
	
	/**
	 * Caches one row's views in the row's tag; decrease and add are looked up only so they can be
	 * hidden.
	 */
	public static class OrderItemHolder {
        public ImageView goodsImage;
        public TextView  describe;
        public TextView priceOld;
		public TextView price;
		public TextView num;
		public TextView decrease;
		public TextView add;
		public RelativeLayout itemLayout;
    }
}
