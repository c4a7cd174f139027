/*
 * Binds favourite entries to list rows in one of two modes. Mode "1" shows single goods with a
 * slide-out delete control and an add-to-cart button. Mode "2" shows stores with a logo, a label
 * and up to three goods pictures. getView picks the layout and fills only the holder fields of
 * that mode. Row listeners share the adapter's fields: ToggleDeleteListener stores a row's
 * delete_pic and content_area and slides them by slideDistance, which CollectionPreDrawListener
 * takes from delete_pic's width, while deletedPositions marks open rows. Confirming a delete sends
 * a FAVDEL request, and DeleteResultCallback removes the item on success.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.StringUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.collection.DeleteCollectionTask;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CollectionAdapter extends BaseAdapter {
	/**
	 * Each map holds one favourite: mode "1" reads name, price, dprice, picture and gid, and mode
	 * "2" reads pic, app_name, discount and threegood.
	 */
	ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> items;
	Context context;
	private LayoutInflater inflater = null;
	/**
	 * Must be "1" or "2": any other value leaves convertView null when a new row is built, so
	 * setTag throws, and a null mode throws at the first equals.
	 */
	String mode;
	/**
	 * toggledDeletePic and contentArea are the delete_pic and content_area last stored by
	 * ToggleDeleteListener; the toggle and swipe animations move these views, whichever row was
	 * tapped.
	 */
	ImageView toggledDeletePic;
	RelativeLayout contentArea;
	/**
	 * Set by CollectionPreDrawListener from delete_pic's measured width; a width of 96 gives 96.
	 * It stays 0 until the first pre-draw, so a toggle before then slides nothing.
	 */
	int slideDistance;
	/**
	 * Replaced on each mode "1" bind by that row's delete_pic, so the pre-draw listener measures
	 * the most recently bound row.
	 */
	ImageView deletePic;
	int deletePicWidth;
	/**
	 * Positions as strings: a position is present while its row is slid open, and rebinding a row
	 * removes it because the bind resets that row's translation.
	 */
	ArrayList<String> deletedPositions = new ArrayList<String>();
	boolean canAddToCart = true;

	public CollectionAdapter(Context context, ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> items, String mode) {

		this.context = context;
		this.items = items;
		this.mode = mode;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CollectionViewHolder holder;

		if (convertView == null) {
			holder = new CollectionViewHolder();
			// The layout and the holder fields depend on mode; fields of the other mode stay null.
			if (mode.equals("1")) {
				convertView = inflater.inflate(R.layout.my_collection_listview_item, null);
				holder.clickLayout = (RelativeLayout) convertView.findViewById(R.id.click_lay);
				holder.contentArea = (RelativeLayout) convertView.findViewById(R.id.content_area);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.priceOld = (TextView) convertView.findViewById(R.id.price2);
				holder.deleteButton = (Button) convertView.findViewById(R.id.delete_btn);
				holder.addButton = (Button) convertView.findViewById(R.id.add_btn);
				holder.deletePicView = (ImageView) convertView.findViewById(R.id.delete_pic);
				holder.picDeleteView = (ImageView) convertView.findViewById(R.id.pic_delete);
				holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);

			} else if (mode.equals("2")) {
				convertView = inflater.inflate(R.layout.my_storecollection_listview_item, null);
				holder.brandItemLayout = (RelativeLayout) convertView.findViewById(R.id.mall_brand_item_lay);
				holder.brandMoreDynamic = (TextView) convertView.findViewById(R.id.mall_brand_more_dynamic);
				holder.brandLogo = (ImageView) convertView.findViewById(R.id.mall_brand_item_log);
				holder.brandName = (TextView) convertView.findViewById(R.id.mall_brand_item_name);
				holder.brandMessageLog = (TextView) convertView.findViewById(R.id.mall_brand_item_message_log);
				holder.brandGoodsLog = (ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log);
				holder.brandGoodsLog2 = (ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log2);
				holder.brandGoodsLog3 = (ImageView) convertView.findViewById(R.id.mall_brand_item_goods_log3);
			}

			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}

		if (mode.equals("1")) {
			// 商品名称
			if (items != null && items.size() != 0 && items.get(position).get("name") != null
					&& !items.get(position).get("name").equals("")) {
				holder.name.setText(StringUtil.clean(items.get(position).get("name").toString()));
			} else {
				holder.name.setText("");
			}
			// Both prices are hidden first, so a recycled row shows only what this item sets
			// below.
			holder.price.setVisibility(View.GONE);
			holder.priceOld.setVisibility(View.GONE);

			// A new pre-draw listener is added on each bind; it removes itself after its first
			// call.
			deletePic = (ImageView) convertView.findViewById(R.id.delete_pic);
			deletePic.getViewTreeObserver().addOnPreDrawListener(new CollectionPreDrawListener(this));

			// Rebinding closes the row: the position leaves deletedPositions and the 0-to-0
			// animation below puts delete_pic and content_area back at translationX 0.
			deletedPositions.remove(String.valueOf(position));
			com.nineoldandroids.animation.AnimatorSet setDefault = new com.nineoldandroids.animation.AnimatorSet();
			setDefault.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(holder.deletePicView, "translationX", new float[]{0.0f, 0.0f}),
					com.nineoldandroids.animation.ObjectAnimator.ofFloat(holder.contentArea, "translationX", new float[]{0.0f, 0.0f}));
			setDefault.setDuration(300L).start();

			// 价格
			if (items != null && items.size() != 0 && items.get(position).get("dprice") != null
					&& items.get(position).get("dprice").toString().length() != 0
					&& Float.parseFloat(items.get(position).get("dprice").toString()) != 0.0f) {
				// Reached only when dprice parses to a non-zero float; e.g. dprice 8 and price 12
				// show the symbol with 8 and, struck through, the symbol with 12.
				holder.price.setText(context.getResources().getString(R.string.currency_symbol)
						+ items.get(position).get("dprice").toString());
				holder.priceOld.setText(context.getResources().getString(R.string.currency_symbol)
						+ items.get(position).get("price").toString());
				holder.priceOld.getPaint().setFlags(holder.priceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.price.setVisibility(View.VISIBLE);
				holder.priceOld.setVisibility(View.VISIBLE);
			} else {
				holder.priceOld.setVisibility(View.GONE);
				// Without a discount, a non-zero price shows alone; a missing, empty or zero price
				// leaves both price views gone.
				if (items != null && items.get(position).get("price") != null
						&& items.get(position).get("price").toString().length() != 0
						&& Float.parseFloat(items.get(position).get("price").toString()) != 0.0f) {
					holder.price.setText(context.getResources().getString(R.string.currency_symbol)
							+ items.get(position).get("price").toString());
					holder.price.setVisibility(View.VISIBLE);
				} else {
					holder.price.setText("");
					holder.price.setVisibility(View.GONE);
				}
			}

			// 商品图片Item
			String picUrl = items != null && items.size() != 0 && items.get(position).get("picture") != null
					&& items.get(position).get("picture").toString().length() != 0 ? items.get(position).get("picture")
					.toString() : "";
			// An empty picUrl still goes to the loader, which handles it according to
			// displayOptions.
			loadImage(picUrl, holder.goodsImage, ImageView.ScaleType.FIT_CENTER);

			// 商品或者品牌Item整体
			// Listeners are rebuilt on each bind so they carry this row's current position.
			holder.clickLayout.setOnClickListener(new CollectionItemClickListener(this, holder.clickLayout, position));

			// 每个删除按钮
			// Receives the whole row view so the listener can find this row's delete_pic and
			// content_area.
			holder.deleteButton.setOnClickListener(new ToggleDeleteListener(this, holder.deleteButton,
					convertView, position));

			// 每个按钮删除区域
			holder.deletePicView.setOnClickListener(new SwipeDeleteListener(this, holder.deletePicView, position));

			// 每个确认删除按钮
			holder.picDeleteView.setOnClickListener(new DeleteItemListener(this, holder.picDeleteView, position));

			// 添加到购物车按钮
			holder.addButton.setOnClickListener(new AddToCartListener(this, holder.addButton, position));

		} else if (mode.equals("2")) {
			// All three goods slots start hidden; the loop below reveals one for each threegood
			// entry, three at most.
			holder.brandGoodsLog.setVisibility(View.INVISIBLE);
			holder.brandGoodsLog2.setVisibility(View.INVISIBLE);
			holder.brandGoodsLog3.setVisibility(View.INVISIBLE);

			// 品牌头像
			if (items != null && items.size() != 0 && items.get(position).get("pic") != null
					&& !items.get(position).get("pic").equals("")) {
				loadImage(items.get(position).get("pic").toString() ,holder.brandLogo, ImageView.ScaleType.FIT_CENTER);
			} else {
				loadImage("", holder.brandLogo, ImageView.ScaleType.FIT_CENTER);
			}

			// 品牌名称
			if (items != null && items.size() != 0 && items.get(position).get("app_name") != null
					&& !items.get(position).get("app_name").equals("")) {
				holder.brandName.setText(items.get(position).get("app_name").toString());
			} else {
				holder.brandName.setText("");
			}

			// 优惠信息
			if (items != null && items.size() != 0 && items.get(position).get("discount") != null
					&& !items.get(position).get("discount").equals("")
					&& items.get(position).get("discount").toString().length() != 0
					&& !items.get(position).get("discount").toString().equals("0")) {
				// A discount that is present, non-empty and not "0" gets the preferential text on
				// a fixed ARGB background; anything else gets the on_the_new text on
				// title_background_color4.
				holder.brandMessageLog.setBackgroundColor(0xFFE458B3);
				holder.brandMessageLog.setText(context.getResources().getString(R.string.preferential));
			} else {
				holder.brandMessageLog.setBackgroundColor(this.context.getResources().getColor(
						R.color.title_background_color4));
				holder.brandMessageLog.setText(this.context.getResources().getString(R.string.on_the_new));
			}

			// 商品图片
			ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> goodsList;
			if (items != null && items.size() != 0 && items.get(position).get("threegood") != null
					&& !items.get(position).get("threegood").equals("")) {
				// The unchecked cast expects Gson to have parsed threegood as an array of objects;
				// another shape throws ClassCastException here or when an element is read.
				goodsList = (ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) items.get(position).get("threegood");
				if (goodsList != null && goodsList.size() != 0) {
					for (int i = 0; i < goodsList.size(); i++) {
						// Entries after the third are ignored; with two entries, slots one and two
						// show and the third stays hidden.
						if (i == 3)
							break;
						if (i == 0) {

							holder.brandGoodsLog.setVisibility(View.VISIBLE);
							bindGoodsImage(goodsList, i, holder.brandGoodsLog);

						} else if (i == 1) {

							holder.brandGoodsLog2.setVisibility(View.VISIBLE);
							bindGoodsImage(goodsList, i, holder.brandGoodsLog2);

						} else if (i == 2) {

							holder.brandGoodsLog3.setVisibility(View.VISIBLE);
							bindGoodsImage(goodsList, i, holder.brandGoodsLog3);

						}
					}
				}
			}

			// 品牌Item
			holder.brandItemLayout.setOnClickListener(new HomeShopLayoutClickListener(this, holder.brandItemLayout, position));

			// 查看动态
			holder.brandMoreDynamic.setOnClickListener(new HomeShopTextClickListener(this, holder.brandMoreDynamic, position));
		}

		return convertView;
	}

	/**
	 * Shows goods i's picture (an empty image without one) and opens that goods on tap. A null or
	 * empty entry hides the slot again.
	 */
	public void bindGoodsImage(ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> goodsList, int i, ImageView imageView) {
		// The index must lie within goodsList, which the caller's loop ensures; a null or empty
		// entry hides the slot and attaches no listener.
		if (goodsList == null || goodsList.get(i) == null || goodsList.get(i).size() == 0) {
			imageView.setVisibility(View.INVISIBLE);
			return;
		}

		String url = "";
		// A missing or empty picture leaves url empty, so the loader shows its empty-URI image.
		if (goodsList.get(i).get("picture") != null && goodsList.get(i).get("picture").toString().length() != 0
				&& !goodsList.get(i).get("picture").toString().equals("")) {
			url = goodsList.get(i).get("picture").toString();
		}
		loadImage(url, imageView, ImageView.ScaleType.FIT_CENTER);
		// The listener keeps the list and index and reads the entry only when tapped.
		imageView.setOnClickListener(new OpenGoodsDetailsListener(this, imageView, goodsList, i));

	}

	/**
	 * Builds a FAVDEL request from the stored token, the mode as type and the goods id as oid,
	 * then runs it in a DeleteCollectionTask; the item leaves items only when DeleteResultCallback
	 * gets success. Requires AppState.userInfo to be set and AppState.currentActivity to contain
	 * colleciton_layout.
	 */
	public void deleteCollection(String mode, String productID, int position) {
		Map<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("mid", AppConfig.MID_PARAM);
		paraMap.put("token", AppState.userInfo.get("token"));
		paraMap.put("type", mode);
		paraMap.put("oid", productID);

		Map<String, Object> collectionMap = new HashMap<String, Object>();
		collectionMap.put("request", "FAVDEL");
		collectionMap.put("param", paraMap);

		String para = JsonUtil.toJson(collectionMap);

		new DeleteCollectionTask("", context, (ViewGroup) AppState.currentActivity.findViewById(R.id.colleciton_layout),
				para).execute(new DeleteResultCallback(this, position));
	}

	// 加载图片
	private void loadImage(String url, ImageView view, ImageView.ScaleType scaleType) {
		// Each call creates its own listener carrying the scale type, which that listener applies
		// to the view whatever the outcome.
		MyApplication.getInstance().imageLoader.displayImage(url, view, MyApplication.getInstance().displayOptions,
				new CollectionImageLoadListener(this, scaleType));
	}

	/**
	 * Holds one row's views; only the fields for the mode the row was built in are set.
	 */
	public static class CollectionViewHolder {
		public RelativeLayout clickLayout; // 点击布局
		public TextView name; // 商品名称
		public ImageView goodsImage; // 商品图片
		public TextView price; // 价格                     
		public TextView priceOld;
		public Button addButton; // 添加到购物车按钮
		public Button deleteButton; // 删除按钮
		public ImageView deletePicView; // 背景
		public ImageView picDeleteView; // 删除图片
		public RelativeLayout contentArea; // 商品及删除区域
		public RelativeLayout brandItemLayout; // 品牌Item
		public ImageView brandLogo; // 品牌头像log
		public TextView brandName; // 品牌名称
		public TextView brandMessageLog; // 信息标签
		public TextView brandMoreDynamic; // 查看动态
		public ImageView brandGoodsLog; // 商品图片
		public ImageView brandGoodsLog2; // 商品图片
		public ImageView brandGoodsLog3; // 商品图片
	}
}
