/*
 * Shows the details of one product and handles every action on it. onCreate builds the views,
 * reads the "gid" extra and sends a GINFO request through GoodsInfoTask, with GoodsInfoCallback
 * receiving the reply. onClick decides whether an action can run from the goodsInfo map, the price
 * field and the shared AppState.userInfo and AppState.mallContact. When no token is present it
 * sends the user to login. The image pager is built in two steps: initPageViews makes one
 * ImageView per URL in imageUrls, then initDots makes one indicator per page, which
 * PageChangeListener keeps in step with the pager.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task3.AddToCartTask;
import com.mx.talbetia.lord.task.collection.FavoriteTask;
import com.mx.talbetia.lord.task2.GoodsInfoTask;
import com.mx.talbetia.lord.ui.view.CountDownTextTimer;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.share.ShareManager;
import com.mx.store16770.R;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情界面
 */
public class GoodsDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private View rootView;
	private RelativeLayout backButton;
	private RelativeLayout shareButton;
	private TextView titleView;

	ViewPager viewPager;
	private List<View> pageViews;
	GoodsPagerAdapter pagerAdapter;

	private ImageView[] dotViews;
	private ImageView dotView;

	private String goodsId;

	TextView goodsNameView;
	TextView priceView;
	TextView originalPriceView;
	LinearLayout earlyTimeLayout;
	TextView earlyDayView;
	TextView earlyHourView;
	TextView earlyMinuteView;
	TextView earlySecondView;

	RelativeLayout warrantyLayout;

	ImageView storeLogView;
	TextView salesView;
	TextView amountView;
	TextView storeNameView;
	TextView warrantyDateView;
	TextView detailInfoView;
	private TextView graphicDetailsView;

	private RelativeLayout kefuButton;
	private RelativeLayout collectionButton;
	RelativeLayout addToCartButton;
	RelativeLayout buyButton;

	/**
	 * Cancelled both in onDestroy and on the back button; null means no timer was created.
	 */
	CountDownTextTimer countdownTimer = null;

	/**
	 * price starts at 0 and nothing shown here assigns it. While it is 0, add-to-cart and buy stop
	 * with a toast.
	 */
	float unitPrice = 0, discountPrice = 0;
	float price = 0;

	/**
	 * Always two decimals: 12.5 formats as "12.50" and 3 as "3.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");

	/**
	 * Null until filled. Each action that needs the product's id, uid, amount or shop_name tests
	 * it before reading.
	 */
	LinkedTreeMap<String, Object> goodsInfo = null;

	ArrayList<String> imageUrls = null;

	String phone = "";

	/**
	 * Read by ShareManager each time share is pressed, so whatever values are set at that moment
	 * are the ones shared.
	 */
	String shareTitle = "";
	String shareContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.goods_details_lay);

		initViews();

		// Assumes the intent carries extras with a "gid" string; the value is cast without a
		// check.
		goodsId = (String) getIntent().getExtras().get("gid");
		// Runs after initViews so rootView is already found and can host the task's view group.
		loadData((ViewGroup) rootView, goodsId,false);

	}

	private void initViews() {
		rootView = findViewById(R.id.goods_details_lay);
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		shareButton = (RelativeLayout) findViewById(R.id.right_share_btn);
		shareButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources()
				.getString(R.string.goods_details));

		viewPager = (ViewPager) findViewById(R.id.viewpager2);
		goodsNameView = (TextView) findViewById(R.id.detail_goods_name);
		priceView = (TextView) findViewById(R.id.detail_price);
		originalPriceView = (TextView) findViewById(R.id.original_price);
		salesView = (TextView) findViewById(R.id.detail_saled);
		amountView = (TextView) findViewById(R.id.detail_amount);
		storeLogView = (ImageView) findViewById(R.id.store_log);
		storeNameView = (TextView) findViewById(R.id.store_name);
		warrantyLayout = (RelativeLayout) findViewById(R.id.warranty_in);
		warrantyDateView = (TextView) findViewById(R.id.warranty_date);
		detailInfoView = (TextView) findViewById(R.id.detail_info);
		earlyTimeLayout = (LinearLayout) findViewById(R.id.start_early_time);
		earlyDayView = (TextView) findViewById(R.id.start_early_day);
		earlyHourView = (TextView) findViewById(R.id.start_early_hour);
		earlyMinuteView = (TextView) findViewById(R.id.start_early_minute);
		earlySecondView = (TextView) findViewById(R.id.start_early_second);
		graphicDetailsView = (TextView) findViewById(R.id.graphic_details);

		kefuButton = (RelativeLayout) findViewById(R.id.kefu);
		collectionButton = (RelativeLayout) findViewById(R.id.collection);
		addToCartButton = (RelativeLayout) findViewById(R.id.addto_cart);
		buyButton = (RelativeLayout) findViewById(R.id.buy);

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		storeNameView.setOnClickListener(this);
		graphicDetailsView.setOnClickListener(this);

		kefuButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);
		addToCartButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
	}

	/**
	 * 加载商品详情数据
	 */
	public void loadData(ViewGroup viewGroup, String gid,boolean isquiet) {

		// The body is {"request":"GINFO","param":{mid, gid}}. The task is handed to its own
		// callback together with this activity.
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("mid", AppConfig.MID_PARAM);
		reqParams.put("gid", gid);

		HashMap<String, Object> jsonRequest = new HashMap<String, Object>();
		jsonRequest.put("request", "GINFO");
		jsonRequest.put("param", reqParams);

		String params = JsonUtil.toJson(jsonRequest);

		String message = "";
		
		GoodsInfoTask task = new GoodsInfoTask(message, GoodsDetailsActivity.this,
				viewGroup, params);

		task.execute(new GoodsInfoCallback(GoodsDetailsActivity.this, task));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Hands the result to the share SDK's SSO handler registered for this request code, so an
		// authorization started while sharing can complete. Codes with no handler are ignored.
		UMSsoHandler ssoHandler = ShareManager.getInstance().controller.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.left_return_btn: {
			ViewAnimator.bounceView(backButton, 0.75F);
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			finish();
		}
			break;
		case R.id.right_share_btn: {// 分享
			ViewAnimator.bounceView(shareButton, 0.75F);
			ShareManager.getInstance().setShareContent(this, shareTitle, shareContent);
			ShareManager.getInstance().openShare(this);

		}
			break;
		case R.id.kefu: {// 客服电话
			ViewAnimator.bounceView(kefuButton, 0.75F);
			// Does nothing until the mall contact has loaded. When no shop-specific phone number is
			// set, falls back to the app-wide contact phone.
			if (AppState.mallContact == null) {
				return;
			}
			if (phone == null || phone.equals("") || phone.length() == 0) {
				ViewAnimator.showServiceDialog(
						GoodsDetailsActivity.this,
						AppState.mallContact.get("phone"),
						AppState.mallContact.get("address"));
			} else {
				ViewAnimator.showServiceDialog(
						GoodsDetailsActivity.this, phone, AppState.mallContact.get("address"));
			}
		}
			break;
		case R.id.store_name: {// 店铺信息
			// Needs loaded goods with a non-empty uid and shop_name. Otherwise the tap does
			// nothing, not even the bounce.
			if (goodsInfo == null
					|| goodsInfo.equals("")
					|| goodsInfo.get("uid") == null
					|| goodsInfo.get("uid").equals("")
					|| goodsInfo.get("shop_name") == null
					|| goodsInfo.get("shop_name").equals("")) {
				return;
			}

			ViewAnimator.bounceView(storeNameView, 0.95F);

			// Either branch leaves the static AppConfig.storeUid holding this product's uid as a
			// string before HomeStoreActivity starts.
			if (AppConfig.storeUid != null && !AppConfig.storeUid.equals("")) {
				AppConfig.storeUid = "";
				AppConfig.storeUid = goodsInfo.get("uid").toString();
			} else {
				AppConfig.storeUid = goodsInfo.get("uid").toString();
			}

			Intent intent = new Intent(GoodsDetailsActivity.this,
					HomeStoreActivity.class);
			intent.putExtra("FROM_LAY", "HOMESHOP");
			intent.putExtra("store_name", goodsInfo.get("shop_name").toString());
			startActivity(intent);
			// The detail screen closes once the shop opens, so back from the shop does not return
			// here.
			finish();
		}
			break;
		case R.id.graphic_details: {// 图文详情
			ViewAnimator.bounceView(graphicDetailsView, 0.75F);
			// Unlike the shop link, the bounce plays before this guard, so a tap shows feedback
			// even while goods info is missing.
			if (goodsInfo== null
					|| goodsInfo.get("id") == null
					|| goodsInfo.get("id").equals("")
					|| goodsInfo.get("uid") == null
					|| goodsInfo.get("uid").equals("")) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(GoodsDetailsActivity.this, HtmlGraphicDetailsActivity.class);
			intent.putExtra("uid",goodsInfo.get("uid").toString());
			intent.putExtra("id", goodsInfo.get("id").toString());
			startActivity(intent);
		}
			break;
		case R.id.collection: {// 收藏
			ViewAnimator.bounceView(collectionButton, 0.75F);

			// A missing user map, null token or empty token all count as signed out. LoginActivity
			// is told the request came from "GoodsDetails".
			if (AppState.userInfo == null
					|| AppState.userInfo.get("token" ) == null
					|| AppState.userInfo.get("token" ).length() == 0) {
				Intent intent = new Intent(GoodsDetailsActivity.this,
						LoginActivity.class);
				intent.putExtra("from", "GoodsDetails");
				startActivity(intent);
				return;
			}

			// Nothing to keep until the goods info has loaded.
			if (goodsInfo == null || goodsInfo.get("id") == null) {
				return;
			}

			String message = "";

			// AFAV sends the goods id as oid, a fixed type of "1" and the session token.
			HashMap<String, String> reqParams = new HashMap<String, String>();
			reqParams.put("mid", AppConfig.MID_PARAM);
			reqParams.put("oid", goodsInfo.get("id").toString());
			reqParams.put("type", "1");
			reqParams.put("token", AppState.userInfo.get("token"));

			HashMap<String, Object> jsonRequest = new HashMap<String, Object>();
			jsonRequest.put("request", "AFAV");
			jsonRequest.put("param", reqParams);

			String params = JsonUtil.toJson(jsonRequest);

			FavoriteTask task = new FavoriteTask(message,
					GoodsDetailsActivity.this, (ViewGroup) rootView, params);

			task.execute(new FavoriteCallback(GoodsDetailsActivity.this));
		}
			break;
		case R.id.addto_cart: {// 加入购物车
			ViewAnimator.bounceView(addToCartButton, 0.85F);
			
			// Checks run in this order: price, then stock, then login. So with price 0 the toast
			// appears even for signed-out users.
			if (price == 0) {
				Toast.makeText(GoodsDetailsActivity.this,getResources().getString(R.string.not_priced_nto_cart),Toast.LENGTH_LONG).show();
				return;
			}
			
			// amount is parsed as a float: "0" or "-2" gives the stock toast, while "3" passes on.
			if (goodsInfo == null
					|| goodsInfo.get("amount") == null
					|| goodsInfo.get("amount").equals("")
					|| Float.parseFloat(goodsInfo.get("amount").toString()) <= 0) {
				Toast.makeText(GoodsDetailsActivity.this,getResources().getString(R.string.inventory_not_enough),Toast.LENGTH_LONG).show();
				return;
			}
			
			if (AppState.userInfo == null
					|| AppState.userInfo.get("token" ) == null
					|| AppState.userInfo.get("token" ).length() == 0) {
				Intent intent = new Intent();
				intent.putExtra("from", "GoodsDetails");
				intent.setClass(GoodsDetailsActivity.this, LoginActivity.class);
				startActivity(intent);
				return;
			}

			String message = "";
			// ADDCAR sends the shop uid, the goods id and the token.
			HashMap<String, String> reqParams = new HashMap<String, String>();
			reqParams.put("mid", AppConfig.MID_PARAM);
			reqParams.put("uid", goodsInfo.get("uid").toString());
			reqParams.put("gid", goodsInfo.get("id").toString());
			reqParams.put("token", AppState.userInfo.get("token"));

			HashMap<String, Object> jsonRequest = new HashMap<String, Object>();
			jsonRequest.put("request", "ADDCAR");
			jsonRequest.put("param", reqParams);

			String params = JsonUtil.toJson(jsonRequest);

			AddToCartTask task = new AddToCartTask(message,
					GoodsDetailsActivity.this, (ViewGroup) rootView, params);

			task.execute(new AddToCartCallback(GoodsDetailsActivity.this));
		}
			break;
		case R.id.buy: {// 购买
			ViewAnimator.bounceView(buyButton, 0.85F);

			// Here login is checked before price and stock, and LoginActivity gets no "from"
			// extra.
			if (goodsInfo == null
					|| AppState.userInfo == null
					|| AppState.userInfo.get("token"  ) == null
					|| AppState.userInfo.get("token"  ).length() == 0) {
				Intent intent = new Intent();
				intent.setClass(GoodsDetailsActivity.this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			if (price == 0) {
				Toast.makeText(GoodsDetailsActivity.this,getResources().getString(R.string.toast_reminder_colourful10),Toast.LENGTH_LONG).show();
				return;
			}
			if (goodsInfo == null
					|| goodsInfo.get("amount") == null
					|| goodsInfo.get("amount").equals("")
					|| Float.parseFloat(goodsInfo.get("amount").toString()) <= 0) {
				Toast.makeText(GoodsDetailsActivity.this,getResources().getString(R.string.inventory_not_enough),Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent(GoodsDetailsActivity.this,
					MyCheckOrderActivity.class);
			intent.putExtra("from", "GoodsDetails");
			intent.putExtra("id", goodsInfo.get("id").toString());
			// A missing or empty uid is sent as "", so MyCheckOrderActivity always receives the
			// extra.
			if (goodsInfo.equals("")
					|| goodsInfo.get("uid") == null
					|| goodsInfo.get("uid").equals(""))
				intent.putExtra("uid", "");
			else
				intent.putExtra("uid", goodsInfo.get("uid").toString());
			startActivity(intent);
			// The detail screen is closed once checkout opens, so back from checkout does not
			// return here.
			finish();
		}
			break;
		}
	}

	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Marks the selected dot checked and every other dot normal. With 3 dots and page 1, dot 1
		 * is checked and dots 0 and 2 are normal. dotViews must have one entry per pager page, as
		 * initDots builds it.
		 */
		public void onPageSelected(int page) {
			for (int i = 0; i < dotViews.length; i++) {
				dotViews[page]
						.setBackgroundResource(R.drawable.ad_radio_checked);
				if (page != i) {
					dotViews[i]
							.setBackgroundResource(R.drawable.ad_radio_normal2);
				}
			}
		}
	}

	final void initPageViews() {
		pageViews = new ArrayList<View>();

		// A null or empty URL list yields an adapter with zero pages.
		if (imageUrls != null && imageUrls.size() != 0
				&& !imageUrls.equals("")) {
			for (int i = 0; i < imageUrls.size(); i++) {
				// Each view is set to FIT_XY here, while FIT_CENTER is the scale type loadImage
				// passes on to ImageLoadListener.
				ImageView view = new ImageView(GoodsDetailsActivity.this);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				loadImage(imageUrls.get(i), view, ImageView.ScaleType.FIT_CENTER);

				pageViews.add(view);
			}
		}

		pagerAdapter = new GoodsPagerAdapter(pageViews);
	}

	final void initDots() {
		ViewGroup flipGroup = (ViewGroup) findViewById(R.id.viewGroup);
		// Must run after initPageViews, since the array length and loop count come from pageViews:
		// one dot per page.
		dotViews = new ImageView[pageViews.size()];

		for (int i = 0; i < pageViews.size(); i++) {
			dotView = new ImageView(GoodsDetailsActivity.this);
			// Dots are 10 by 10 pixels with 5 pixels of margin on each side. Dot 0 starts checked
			// to match the pager's first page.
			LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(
					new RelativeLayout.LayoutParams(10, 10));
			layoutPara.setMargins(5, 0, 5, 0);
			dotView.setLayoutParams(layoutPara);
			dotViews[i] = dotView;
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.ad_radio_checked);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.ad_radio_normal2);
			}
			flipGroup.addView(dotViews[i]);
		}

	}

	final class GoodsPagerAdapter extends android.support.v4.view.PagerAdapter {
		final GoodsDetailsActivity activity = GoodsDetailsActivity.this;

		public GoodsPagerAdapter(List<View> pageViews) {
			// Field initializers run before the constructor body, so the null initializer below is
			// overwritten by the list passed in.
			this.pageViews = pageViews;
		}
		
		List<View> pageViews = null;

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);

			pageViews.get(position).setOnClickListener(new PageClickListener(this, position));

			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	void loadImage(String url, ImageView view, ImageView.ScaleType scaleType) {
		// Uses the app-wide image loader with its fade-in options. The listener gets this activity
		// and the requested scale type.
		MyApplication.getInstance().imageLoader.displayImage(url, view, MyApplication.getInstance().fadeInOptions,
				new ImageLoadListener(GoodsDetailsActivity.this, scaleType));
	}
}
