/*
 * Builds a shop home screen as a five-page ViewPager (home, category, brand, cart, my center)
 * whose page views are all inflated in onCreate and handed to TabPagerAdapter. Network data is
 * fetched lazily: when a page becomes primary, setPrimaryItem starts that page's requests, each
 * guarded by a requested flag or a null check so it is not repeated. Each load method wraps its
 * parameters in a {"request", "param"} JSON envelope, and hands it to a task whose callback object
 * takes the reply. State is shared through static AppState fields and through this activity's
 * fields. The banner is loaded by threads that initBanner starts, and the login-dependent cart and
 * my-center views are rebuilt in onStart.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.adapter.BrandAdapter;
import com.mx.talbetia.lord.adapter.CartAdapter;
import com.mx.talbetia.lord.adapter.CategoryAdapter;
import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.adapter.CategoryDetailAdapter;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.LocalImageUtil;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.net.http.ApiClient;
import com.mx.talbetia.lord.task.GetLatestGoodsTask;
import com.mx.talbetia.lord.task.ServiceTask;
import com.mx.talbetia.lord.task3.GetMallShopCarGoodsListTask;
import com.mx.talbetia.lord.task2.SnapUpListTask;
import com.mx.talbetia.lord.task2.MallTypeListTask;
import com.mx.talbetia.lord.task2.OrderRequestTask;
import com.mx.talbetia.lord.task2.StoreListTask;
import com.mx.talbetia.lord.task2.MallTypeTwoListTask;
import com.mx.talbetia.lord.ui.dialog.MenuPopupWindow;
import com.mx.talbetia.lord.ui.view.DampView;
import com.mx.talbetia.lord.ui.view.ItemLauncher;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.PullDoorView;
import com.mx.talbetia.lord.ui.view.RoundImageView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.talbetia.sdk.stats.PageTracker;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 商城首页，包含主页、分类、品牌、购物车、个人中心五个页面
 */
@SuppressLint("ResourceAsColor")
public class HomeShopActivity extends BaseActivity implements View.OnClickListener {

	// 广告条适配器
	BannerPagerAdapter pagerAdapter;

	// 没有商品tag
	TextView noGoodsView;
	// 加载数据的view
	LinearLayout loadingLayout;

	// 首页搜索与快捷入口
	private TextView searchEdit;
	private RelativeLayout voiceSearchLay;
	private TextView quickEvent;
	private TextView quickFood;
	private TextView quickMessage;
	private TextView quickQrcode;
	private TextView quickOrder;
	private TextView quickMovie;
	private TextView quickCollection;
	private TextView quickKefu;

	// 品牌街
	ImageView brandStreetLog1;
	ImageView brandStreetLog2;
	ImageView brandStreetLog3;
	ImageView brandStreetLog4;
	ImageView brandStreetLog5;
	ImageView brandStreetLog6;
	ImageView brandStreetLog7;
	private RelativeLayout brandStreetTitleLay2;
	TextView brandStreetName2;
	TextView brandStreetName3;
	// 首页商品列表
	ListView homeGoodsList;
	// 下拉刷新
	NewPullToRefreshView homeRefreshView;

	GoodsListAdapter homeGoodsAdapter;

	// 抢早报倒计时
	Handler handler;

	private RelativeLayout brandStreetTitleLay3;
	private TextView brandStreetTitle2;

	// 抢早报
	TextView earlyDay;
	TextView earlyHour;
	TextView earlyMinute;
	TextView earlySecond;
	TextView earlyDescribe;
	TextView earlyOriginalPrice;
	RelativeLayout earlyListeningLay;
	TextView earlyDiscountPrice;
	ImageView earlyLog;

	// 精品推荐
	private ImageView recommendedGoods;

	// 热卖市场
	private TextView hotMarketTitle;
	TextView hotMarketName1;
	TextView hotMarketName2;
	TextView hotMarketName3;
	TextView hotMarketName4;
	TextView hotMarketName5;
	TextView hotMarketDescribe1;
	TextView hotMarketDescribe2;
	TextView hotMarketDescribe3;
	TextView hotMarketDescribe4;
	TextView hotMarketDescribe5;
	private RelativeLayout hotMarketLay1;
	private RelativeLayout hotMarketLay2;
	private RelativeLayout hotMarketLay3;
	private RelativeLayout hotMarketLay4;
	private RelativeLayout hotMarketLay5;
	ImageView hotMarketLog1;
	ImageView hotMarketLog2;
	ImageView hotMarketLog3;
	ImageView hotMarketLog4;
	ImageView hotMarketLog5;

	/**
	 * Outer pager for the five tabs, indexed in pageViews order (0 home to 4 my center); separate
	 * from the banner's bannerPager.
	 */
	private ViewPager viewPager;

	// 品牌推荐6个图片Text
	ImageView brandRecommendImg6;
	ImageView brandRecommendImg5;
	ImageView brandRecommendImg4;
	ImageView brandRecommendImg3;
	ImageView brandRecommendImg2;
	ImageView brandRecommendImg1;
	TextView brandRecommendName6;
	TextView brandRecommendName5;
	TextView brandRecommendName4;
	TextView brandRecommendName3;
	TextView brandRecommendName2;
	TextView brandRecommendName1;
	private RelativeLayout brandRecommendLay6;
	private RelativeLayout brandRecommendLay5;
	private RelativeLayout brandRecommendLay4;
	private RelativeLayout brandRecommendLay3;
	private RelativeLayout brandRecommendLay2;
	private RelativeLayout brandRecommendLay1;

	// ==============品牌页面============
	NewPullToRefreshView brandRefreshView;
	BrandAdapter brandGoodsAdapter;
	private View brandLoadingView;
	TextView brandNoGoodsView;
	LinearLayout brandLoadingLay;
	private RelativeLayout brandReturnLay;
	private TextView brandTitleView;
	private TextView brandTitleName;
	ListView brandListView;

	// ==============购物车页面============
	private RelativeLayout cartReturnLay;
	RelativeLayout cartEditorBtn;
	RelativeLayout cartEmptyLay;
	private TextView cartTitleView;
	private TextView cartTitleName;
	TextView cartEditorText;
	private TextView cartGoShopping;
	ListView cartListView;
	CartAdapter cartAdapter;
	// 购物车编辑状态
	ArrayList<String> editState = new ArrayList<>();

	// ==============分类页面============
	private TextView categoryTitleView;
	private TextView categoryTitleName;
	private RelativeLayout categoryReturnLay;
	private RelativeLayout categorySearchLay;
	ListView categoryListView;
	ListView categoryDetailView;
	ImageView billboardPic;
	// 父类
	CategoryAdapter categoryAdapter;
	// 子类
	CategoryDetailAdapter categoryDetailAdapter;

	// 推荐品牌的图片
	private ImageView brandRecommendPic;

	// ==============个人中心页面============
	private RelativeLayout myCenterHeadLay;
	TextView loginText;
	TextView accountNum;
	RoundImageView headImage;
	private RelativeLayout statePayLay;
	private RelativeLayout stateDeliveryLay;
	private RelativeLayout stateGoodsLay;
	private RelativeLayout stateEvalLay;
	private RelativeLayout stateRefundLay;
	TextView statePayNum;
	TextView stateDeliveryNum;
	TextView stateGoodsNum;
	TextView stateEvalNum;
	TextView stateRefundNum;
	private TextView myAddress;
	private TextView myOrder;
	private TextView myStore;
	private TextView myProduct;
	private TextView myMessageBox;
	private TextView myHotNews;
	private TextView myMovie;
	private TextView myAfterService;
	private TextView myAboutUs;
	private MenuPopupWindow accountMenu;
	private Handler menuHandler;

	// ===============tab===============
	private TextView homePageTitle;
	private TextView categoryTitle;
	private TextView brandTitle;
	private TextView cartTitle;
	private TextView myCenterTitle;

	// 主页、分类、品牌、购物车、我
	private ArrayList<View> pageViews;

	private TextView hintText;
	private TextView hintButton;
	private PullDoorView pullDoor;

	/**
	 * Root view of the home tab; also passed as the viewParent of every home-tab request.
	 */
	private View homePageView;
	private View categoryPageView;
	private View brandPageView;
	private View cartPageView;
	View myCenterPageView;
	// 加载更多
	private View loadingFooterView;
	// 首页头部
	private View homeHeadView;
	private View brandHeadView;
	private View categoryBillboardView;

	/**
	 * Built in code by initBanner rather than found in a layout, then added to bannerContainer.
	 */
	ViewPager bannerPager;
	private LinearLayout bannerContainer;
	/**
	 * One ImageView per banner entry, or a single default image when no banner data is present.
	 */
	private List<View> bannerViews;
	/**
	 * Same length as bannerViews; advanceBanner wraps bannerIndex with this length.
	 */
	private ImageView[] bannerDots;
	private ImageView dotView;
	/**
	 * Name of the page being left, passed to PageTracker.onPageEnd; stays empty until the first
	 * real tab change.
	 */
	private String currentPage = "";

	/**
	 * Atomic because advanceBanner, which sleeps and so runs off the UI thread, and
	 * DotPageChangeListener on the UI thread both write it.
	 */
	AtomicInteger bannerIndex = new AtomicInteger(0);

	boolean bannerPaused = false;

	/**
	 * Set just before initBanner and cleared at the end of loadBannerData; together with
	 * bannerList and bannerStatus it keeps a second banner load from starting while one is
	 * running.
	 */
	private boolean bannerLoading = false;

	/**
	 * Set before the first brand-street request, so returning to the home tab while
	 * brandStreetList is still null does not send another request.
	 */
	boolean brandStreetRequested = false;

	boolean buyEarlyRequested = false;

	/**
	 * Raw Gson maps from the banner reply's result; the last entry also supplies the
	 * recommended-goods picture and the id opened by QuickClickListener action 11.
	 */
	ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> bannerList = null;
	/**
	 * Read by BrandStreetClickListener, which passes indexes 0 to 6 of this list to
	 * ItemLauncher.open.
	 */
	ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> brandStreetList = null;
	boolean homeGoodsRequested = false;

	boolean homeGoodsHasMore = true;

	/**
	 * Guards the mall-type request made from the home tab; kept apart from mallTypeRequested so
	 * the category tab can still send its own request with its own tag.
	 */
	boolean homeListRequested = false;

	/**
	 * 0 lets a banner load start; setPrimaryItem and buildBannerViews set it to 1, and
	 * loadBannerData returns it to 0.
	 */
	private int bannerStatus = 0;

	long lastActionTime = 0L;

	/**
	 * Cleared in onDestroy; volatile so another thread that reads it sees the write made on the UI
	 * thread.
	 */
	volatile boolean alive = true;
	Thread bannerThread = null;

	// 广告条已就绪，滚动线程开始翻页
	boolean pagerReady = false;

	// 抢早报倒计时剩余秒数与倒计时线程
	long countdownSeconds = 0L;
	Thread countdownThread = null;

	// 广告条滚动的handler
	@SuppressLint("HandlerLeak")
	final Handler bannerHandler = new BannerHandler(this);

	// 分类的数据
	ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> mallTypeList = null;
	/**
	 * Guards the mall-type request sent from the category tab.
	 */
	boolean mallTypeRequested = false;
	/**
	 * Tells MallTypeCallback which tab sent the last MALLTYPE request: "HomePage" from the home
	 * tab, "MallType" from the category tab.
	 */
	String requestTag = "MallType";

	// 分类页面二级菜单
	ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> subCategoryList = null;
	/**
	 * Keeps the isRefresh value of the last loadCategoryGoods call, since loadTypeTwo does not
	 * pass it to its task.
	 */
	boolean categoryFlag = false;
	boolean adLoading = false;

	/**
	 * Guards the brand-shop request from the brand tab while AppState.brandShops is null.
	 */
	boolean brandRequested = false;

	// 品牌推荐数据
	private volatile com.google.gson.internal.LinkedTreeMap<String, Object> brandRecommend = null;

	/**
	 * Written by BrandRecommendThread and read on the UI thread in setPrimaryItem; volatile so
	 * that read sees the worker's write.
	 */
	private volatile boolean brandRecommendReady = false;

	boolean brandHasMore = true;

	ArrayList<String> pageKeys = new ArrayList<>();

	// 订单状态数据
	com.google.gson.internal.LinkedTreeMap<String, Object> orderStatus = null;
	/**
	 * Guards the order-status request from the my-center tab while orderStatus is null.
	 */
	boolean orderStatusRequested = false;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; 0 makes the next
	 * press show the toast.
	 */
	private long lastBackPressTime;

	/**
	 * Clears the cached home, brand and snap-up data so the tab loads fetch fresh data, then
	 * builds every page. The page builders must run before initTabPager, which puts their root
	 * views into pageViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_shop);
		// 清除缓存数据
		AppState.homeGoods = null;
		AppState.brandShops = null;
		AppState.snapUpGoods = null;
		/** 显示推广弹窗 **/
		initAdPopup();
		// Reset so the first back press always shows the exit toast instead of exiting.
		lastBackPressTime = 0L;

		// 底部菜单
		initBottomTabs();
		// 初始化各页面组件
		initHomeView();
		initCategoryPage();
		initBrandPage();
		initCartPage();
		initMyCenterPage();

		// Once the pager lays out, setPrimaryItem sees position 0 while lastPosition is still 100,
		// and that starts the home-tab loads.
		initTabPager();

		// 加载商城联系方式
		if (AppState.mallContact == null) {
			// Fetched once per process while AppState.mallContact is null; null returnType and
			// parent are passed through to ServiceTask unchanged.
			loadMallService(null, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs each time the screen becomes visible, for example after LoginActivity returns, so the
	 * cart icon, cart page and my-center header follow the current login state.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 购物车标签图标
		String preAccount = PreferenceManager.getInstance().getPreferences()
				.getString("phone_account", "");
		// The stored login flag is kept under a preference key equal to the saved phone account; 0
		// or a missing entry counts as logged out.
		int isLogin = PreferenceManager.getInstance().getPreferences().getInt(preAccount, 0);
		if (isLogin == 0 || AppState.userInfo == null
				|| AppState.userInfo.get("token") == null
				|| AppState.userInfo.get("token").length() == 0) {
			// A text color of -1 is 0xFFFFFFFF, opaque white, the unselected tab color.
			setTabIcon(cartTitle, R.drawable.shopping_cart_log, -1);
		} else {
			setTabIcon(cartTitle, R.drawable.shopping_cart_log3, -1);
		}

		// 请求购物车数据
		if (AppState.userInfo != null && AppState.userInfo.get("token") != null
				&& AppState.userInfo.get("token").length() != 0) {
			// The cart caches are emptied and given new maps before the request, so the cart
			// callback fills fresh state rather than stale checks and selections.
			AppState.cartItems = null;
			AppState.checkedStates = null;
			AppState.selectedItems = null;
			AppState.checkedStates = new HashMap<>();
			AppState.selectedItems = new HashMap<>();
			// loadShoppingCart reads the token without a check, so it is called only inside this
			// logged-in branch.
			loadShoppingCart("", (ViewGroup) cartPageView, false);
		} else {
			// Logged out: hide the editor button and list and show the empty-cart layout.
			cartEditorBtn.setVisibility(View.GONE);
			cartListView.setVisibility(View.GONE);
			cartEmptyLay.setVisibility(View.VISIBLE);
		}

		// 我的中心页面
		// 已登录
		if (AppState.userInfo != null && AppState.userInfo.get("token") != null
				&& AppState.userInfo.get("token").length() != 0) {
			loginText.setText(getResources().getString(R.string.set_up));

			String accountName = PreferenceManager.getInstance().getPreferences()
					.getString("phone_account", "");
			accountNum.setText(accountName);
			String headPortrait = PreferenceManager.getInstance().getPreferences()
					.getString("HeadPortrait", "");
			// The saved head portrait is a Base64 string of image bytes; decodeByteArray returns
			// null for bytes it cannot decode, and then the current head image stays.
			if (headPortrait != null && !headPortrait.equals("")
					&& headPortrait.length() != 0) {// 头像
				byte[] imageByte = Base64.decode(headPortrait, Base64.DEFAULT);
				Bitmap head = BitmapFactory.decodeByteArray(imageByte, 0,
						imageByte.length);
				if (head != null) {
					headImage.setImageBitmap(head);
				}
			}

			// 加载所有订单状态
			loadOrderStatus((ViewGroup) myCenterPageView, false);
			// 未登录
		} else {
			// Logged out: show the login prompt, the tourist label and the default head image.
			loginText.setText(getResources().getString(R.string.the_login));
			accountNum.setText(getResources().getString(R.string.tourists));
			headImage.setImageDrawable(getResources().getDrawable(
					R.drawable.head));
		}

		// getItemPosition returns the PagerAdapter default, which leaves every page in place, so
		// this makes the pager re-check its pages without rebuilding them.
		viewPager.getAdapter().notifyDataSetChanged();
	}

	/**
	 * 查看商城服务
	 */
	public void loadMallService(String returnType, ViewGroup viewParent) {
		HashMap<String, Object> paramMap = new HashMap<>();
		// 构建发送参数
		paramMap.put("mid", AppConfig.MID_PARAM);
		if (AppState.userInfo != null && AppState.userInfo.get("token") != null
				&& AppState.userInfo.get("token").length() != 0) {
			paramMap.put("token", AppState.userInfo.get("token"));
		}
		HashMap<String, Object> requestRaw = new HashMap<>();
		requestRaw.put("request", "MALLSERVICE");
		requestRaw.put("param", paramMap);
		// Every load method serializes the same shape, {"request": name, "param": {"mid": ...,
		// ...}}, before handing it to its task.
		String requestStr = JsonUtil.toJson(requestRaw);
		new ServiceTask(returnType, this, viewParent, requestStr)
				.execute(new ToastCallback(this));
	}

	/**
	 * 广告弹窗
	 */
	private void initAdPopup() {
		// Shows the pull-door ad using the ad list cached in preferences under "guang_gao";
		// nothing is fetched here.
		pullDoor = (PullDoorView) findViewById(R.id.myImage);
		hintText = (TextView) findViewById(R.id.tv_hint);
		hintButton = (TextView) findViewById(R.id.btn_hint);
		// 设定广告文字透明度
		Animation anim = new AlphaAnimation(0.2f, 1.0f);
		anim.setDuration(1500);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		hintText.startAnimation(anim);

		// 获取广告图
		String path = PreferenceManager.getInstance().getPreferences().getString("guang_gao", "");
		// With no cached ad list the pull-door view is hidden and no parsing happens.
		if (path == null || path.equals("") || path.length() == 0) {
			pullDoor.setVisibility(View.GONE);
		} else {
			// The cached JSON is a map whose "result" key holds the list of ad entries.
			HashMap<String, ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>> dataList = JsonUtil
					.fromJson(path, new AdListType(this));
			ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> dataTypeList = dataList
					.get("result");
			// 随机取一条广告
			int num = (int) (Math.random() * dataTypeList.size() + 1);
			// num runs from 1 to size, so num - 1 is a valid index: with 3 ads, Math.random() 0.9
			// gives (int) 3.7 = 3 and index 2, and 0.0 gives 1 and index 0. The door shows only
			// when that entry's picture is already stored locally.
			if (LocalImageUtil.findLocalImage(
					(String) dataTypeList.get(num - 1).get("picture"), this) != null) {
				pullDoor.setVisibility(View.VISIBLE);
			} else {
				pullDoor.setVisibility(View.GONE);
			}
			// The link button is shown and wired only when the chosen ad has a non-empty link.
			String link = (String) dataTypeList.get(num - 1).get("link");
			if (link != null && !link.equals("") && link.length() != 0) {
				hintButton.setVisibility(View.VISIBLE);
				hintButton.setOnClickListener(new UrlClickListener(this, link));
			} else {
				hintButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化底部菜单
	 */
	private void initBottomTabs() {
		// The tab views keep the same 0 to 4 order as pageViews, so TabClickListener(i) selects
		// page i.
		viewPager = (ViewPager) findViewById(R.id.pager);

		homePageTitle = (TextView) findViewById(R.id.home_page_title);
		categoryTitle = (TextView) findViewById(R.id.category_title);
		brandTitle = (TextView) findViewById(R.id.brand_title);
		cartTitle = (TextView) findViewById(R.id.shopping_cart_title);
		myCenterTitle = (TextView) findViewById(R.id.myCenter_title);

		// The home tab starts highlighted with 0xff66D5DE, matching the pager's initial item 0.
		setTabIcon(homePageTitle, R.drawable.home_page_log2, 0xff66D5DE);
		homePageTitle.setFocusable(true);

		homePageTitle.setOnClickListener(new TabClickListener(0));
		categoryTitle.setOnClickListener(new TabClickListener(1));
		brandTitle.setOnClickListener(new TabClickListener(2));
		cartTitle.setOnClickListener(new TabClickListener(3));
		myCenterTitle.setOnClickListener(new TabClickListener(4));
	}

	/**
	 * Resets all five tabs to their unselected icon and white text, then highlights the one at
	 * index; any index outside 0 to 4 leaves every tab unselected.
	 */
	private void highlightTab(int index) {
		homePageTitle.setBackgroundDrawable(null);
		categoryTitle.setBackgroundDrawable(null);
		brandTitle.setBackgroundDrawable(null);
		cartTitle.setBackgroundDrawable(null);
		myCenterTitle.setBackgroundDrawable(null);

		setTabIcon(homePageTitle, R.drawable.home_page_log, -1);
		setTabIcon(categoryTitle, R.drawable.category_log, -1);
		setTabIcon(brandTitle, R.drawable.brand_log, -1);

		// 购物车标签图标
		String preAccount = PreferenceManager.getInstance().getPreferences()
				.getString("phone_account", "");
		int isLogin = PreferenceManager.getInstance().getPreferences().getInt(preAccount, 0);
		if (isLogin == 0 || AppState.userInfo == null
				|| AppState.userInfo.get("token") == null
				|| AppState.userInfo.get("token").length() == 0) {
			setTabIcon(cartTitle, R.drawable.shopping_cart_log, -1);
		} else {
			setTabIcon(cartTitle, R.drawable.shopping_cart_log3, -1);
		}

		setTabIcon(myCenterTitle, R.drawable.mycenter_log, -1);

		switch (index) {
		case 0:
			setTabIcon(homePageTitle, R.drawable.home_page_log2, 0xff66D5DE);
			break;
		case 1:
			setTabIcon(categoryTitle, R.drawable.category_log2, 0xff66D5DE);
			break;
		case 2:
			setTabIcon(brandTitle, R.drawable.brand_log2, 0xff66D5DE);
			break;
		case 3:
			setTabIcon(cartTitle, R.drawable.shopping_cart_log2, 0xff66D5DE);
			break;
		case 4:
			setTabIcon(myCenterTitle, R.drawable.mycenter_log2, 0xff66D5DE);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置标签图标和文字颜色
	 * 
	 * @param tab
	 * @param resId
	 * @param txtColor
	 */
	private void setTabIcon(TextView tab, int resId, int txtColor) {
		// setCompoundDrawables draws with the drawable's bounds, so the bounds are set to its
		// minimum size first; without them the icon would have no size.
		Drawable tabIcon = getResources().getDrawable(resId);
		tabIcon.setBounds(0, 0, tabIcon.getMinimumWidth(),
				tabIcon.getMinimumHeight());
		tab.setCompoundDrawables(null, tabIcon, null, null);
		tab.setTextColor(txtColor);
	}

	@SuppressLint({ "NewApi", "HandlerLeak" })
	private void initHomeView() {
		LayoutInflater inflater = getLayoutInflater();

		// The header and footer are separate inflations that are added to the goods ListView
		// below, not parts of the page layout.
		homePageView = inflater.inflate(R.layout.mall_home_page, null);
		homeHeadView = inflater.inflate(R.layout.mall_home_head_lan, null);
		loadingFooterView = inflater.inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingFooterView
				.findViewById(R.id.loading_lay);
		noGoodsView = (TextView) loadingFooterView.findViewById(R.id.noGoods);
		// 首页搜索
		searchEdit = (TextView) homePageView
				.findViewById(R.id.home_shops_search_edit);
		voiceSearchLay = (RelativeLayout) homePageView
				.findViewById(R.id.home_shops_voice_search);
		// 首页快捷入口
		quickEvent = (TextView) homeHeadView.findViewById(R.id.quick_event);
		quickFood = (TextView) homeHeadView.findViewById(R.id.quick_food);
		quickMessage = (TextView) homeHeadView
				.findViewById(R.id.quick_message_ima);
		quickQrcode = (TextView) homeHeadView
				.findViewById(R.id.quick_qrcode_button);
		quickOrder = (TextView) homeHeadView.findViewById(R.id.quick_order);
		quickMovie = (TextView) homeHeadView.findViewById(R.id.quick_movie);
		quickCollection = (TextView) homeHeadView
				.findViewById(R.id.quick_collection);
		quickKefu = (TextView) homeHeadView.findViewById(R.id.quick_kefu);

		// QuickClickListener action codes: 0 to 7 are the quick entries in view order, 8 the
		// search box, 9 voice search, 10 the brand-street title, 11 recommended goods.
		quickEvent.setOnClickListener(new QuickClickListener(0));
		quickFood.setOnClickListener(new QuickClickListener(1));
		quickMessage.setOnClickListener(new QuickClickListener(2));
		quickQrcode.setOnClickListener(new QuickClickListener(3));
		quickOrder.setOnClickListener(new QuickClickListener(4));
		quickMovie.setOnClickListener(new QuickClickListener(5));
		quickCollection.setOnClickListener(new QuickClickListener(6));
		quickKefu.setOnClickListener(new QuickClickListener(7));
		searchEdit.setOnClickListener(new QuickClickListener(8));
		voiceSearchLay.setOnClickListener(new QuickClickListener(9));

		// 品牌街
		brandStreetTitle2 = (TextView) homeHeadView
				.findViewById(R.id.brand_street_title2);
		brandStreetName2 = (TextView) homeHeadView
				.findViewById(R.id.brand_street_name2);
		brandStreetName3 = (TextView) homeHeadView
				.findViewById(R.id.brand_street_name3);
		brandStreetTitleLay2 = (RelativeLayout) homeHeadView
				.findViewById(R.id.brand_street_log_title2);
		brandStreetTitleLay3 = (RelativeLayout) homeHeadView
				.findViewById(R.id.brand_street_log_title3);
		brandStreetLog1 = (ImageView) homeHeadView
				.findViewById(R.id.brand_street_log1);
		brandStreetLog2 = (ImageView) homeHeadView
				.findViewById(R.id.brand_street_log2);
		brandStreetLog3 = (ImageView) homeHeadView
				.findViewById(R.id.brand_street_log3);
		brandStreetLog4 = (ImageView) homeHeadView
				.findViewById(R.id.brand_street_log4);
		brandStreetLog5 = (ImageView) homeHeadView
				.findViewById(R.id.brand_street_log5);
		brandStreetLog6 = (ImageView) homeHeadView
				.findViewById(R.id.brand_street_log6);
		brandStreetLog7 = (ImageView) homeHeadView
				.findViewById(R.id.brand_street_log7);
		brandStreetTitle2.setOnClickListener(new QuickClickListener(10));
		// Brand-street action codes 2 to 8 open indexes 0 to 6 of brandStreetList; slots two and
		// three are the title layouts, not the logo views.
		brandStreetLog1.setOnClickListener(new BrandStreetClickListener(2));
		brandStreetTitleLay2.setOnClickListener(new BrandStreetClickListener(3));
		brandStreetTitleLay3.setOnClickListener(new BrandStreetClickListener(4));
		brandStreetLog4.setOnClickListener(new BrandStreetClickListener(5));
		brandStreetLog5.setOnClickListener(new BrandStreetClickListener(6));
		brandStreetLog6.setOnClickListener(new BrandStreetClickListener(7));
		brandStreetLog7.setOnClickListener(new BrandStreetClickListener(8));
		// 抢早报
		earlyListeningLay = (RelativeLayout) homeHeadView
				.findViewById(R.id.start_early_listening_lay);
		earlyDay = (TextView) homeHeadView.findViewById(R.id.start_early_day);
		earlyHour = (TextView) homeHeadView.findViewById(R.id.start_early_hour);
		earlyMinute = (TextView) homeHeadView
				.findViewById(R.id.start_early_minute);
		earlySecond = (TextView) homeHeadView
				.findViewById(R.id.start_early_second);
		earlyLog = (ImageView) homeHeadView
				.findViewById(R.id.start_early_log);
		earlyDescribe = (TextView) homeHeadView
				.findViewById(R.id.start_early_describe);
		earlyOriginalPrice = (TextView) homeHeadView
				.findViewById(R.id.start_early_original_price);
		earlyDiscountPrice = (TextView) homeHeadView
				.findViewById(R.id.start_early_discount_price);
		// Action 0 opens the snap-up screen; CountdownHandler drives the countdown text fields
		// read above.
		earlyListeningLay.setOnClickListener(new BrandStreetClickListener(0));
		handler = new CountdownHandler(this);
		// 精品推荐
		recommendedGoods = (ImageView) homeHeadView
				.findViewById(R.id.recommended_goods);
		recommendedGoods.setOnClickListener(new QuickClickListener(11));

		// 热卖市场
		hotMarketTitle = (TextView) homeHeadView
				.findViewById(R.id.hot_market_title);
		hotMarketLay1 = (RelativeLayout) homeHeadView
				.findViewById(R.id.hot_market_lay_child1);
		hotMarketLay2 = (RelativeLayout) homeHeadView
				.findViewById(R.id.hot_market_lay_child2);
		hotMarketLay3 = (RelativeLayout) homeHeadView
				.findViewById(R.id.hot_market_lay_child3);
		hotMarketLay4 = (RelativeLayout) homeHeadView
				.findViewById(R.id.hot_market_lay_child4);
		hotMarketLay5 = (RelativeLayout) homeHeadView
				.findViewById(R.id.hot_market_lay_child5);
		hotMarketName1 = (TextView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_name1);
		hotMarketName2 = (TextView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_name2);
		hotMarketName3 = (TextView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_name3);
		hotMarketName4 = (TextView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_name4);
		hotMarketName5 = (TextView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_name5);
		hotMarketDescribe1 = (TextView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_describe1);
		hotMarketDescribe2 = (TextView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_describe2);
		hotMarketDescribe3 = (TextView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_describe3);
		hotMarketDescribe4 = (TextView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_describe4);
		hotMarketDescribe5 = (TextView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_describe5);
		hotMarketLog1 = (ImageView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_log1);
		hotMarketLog2 = (ImageView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_log2);
		hotMarketLog3 = (ImageView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_log3);
		hotMarketLog4 = (ImageView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_log4);
		hotMarketLog5 = (ImageView) homeHeadView
				.findViewById(R.id.hot_market_lay_child_log5);
		// Action 9 switches to the category tab; actions 10 to 14 open indexes 0 to 4 of
		// mallTypeList.
		hotMarketTitle.setOnClickListener(new BrandStreetClickListener(9));
		hotMarketLay1.setOnClickListener(new BrandStreetClickListener(10));
		hotMarketLay2.setOnClickListener(new BrandStreetClickListener(11));
		hotMarketLay3.setOnClickListener(new BrandStreetClickListener(12));
		hotMarketLay4.setOnClickListener(new BrandStreetClickListener(13));
		hotMarketLay5.setOnClickListener(new BrandStreetClickListener(14));

		homeGoodsList = (ListView) homePageView
				.findViewById(R.id.home_goods_list);
		homeRefreshView = (NewPullToRefreshView) homePageView
				.findViewById(R.id.mallhome_PullToRefreshView);

		// Header and footer are attached before any adapter is set, which older platform versions
		// require for addHeaderView.
		homeGoodsList.addHeaderView(homeHeadView);
		homeGoodsList.addFooterView(loadingFooterView);

		// LoadMoreScrollListener receives the activity, so it can reach the loading footer and
		// load methods.
		homeGoodsList.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after the superclass call, letting any thread that checks the flag stop after
		// the activity is gone.
		alive = false;
	}

	/**
	 * 初始化商城广告滚动
	 */
	private synchronized void initBanner() {
		// Synchronized on the activity so two calls cannot add two pagers at once;
		// setPrimaryItem's flags already keep it to one call per load.
		bannerContainer = (LinearLayout) homeHeadView
				.findViewById(R.id.view_pager_content);

		bannerPager = new ViewPager(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Full screen width by a quarter of the height: on a 1080 x 1920 display the banner is
		// 1080 x 480 px.
		ViewGroup.LayoutParams vpParams = new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels * 1 / 4);
		bannerPager.setLayoutParams(vpParams);

		bannerContainer.addView(bannerPager);
		// 滚动线程与数据加载线程
		new Thread(new MessageLoopRunnable(this)).start();
		// Two threads are started here: one running MessageLoopRunnable and an InitThread, both
		// given this activity.
		new InitThread(this).start();
	}

	/**
	 * Advances bannerIndex with wrap-around, then sleeps 2 s, so it must run off the UI thread.
	 * With 3 dots, index 2 becomes 3, which is above 2, so 3 is reduced by 3 to 0. bannerDots must
	 * already be built. An interrupt ends the sleep early and is ignored.
	 */
	final void advanceBanner() {
		bannerIndex.incrementAndGet();

		if (bannerIndex.get() > bannerDots.length - 1) {
			bannerIndex.getAndAdd(-bannerDots.length);
		}

		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Builds one ImageView per banner entry and wraps them in a new BannerPagerAdapter; the
	 * adapter is not attached to bannerPager here.
	 */
	final void buildBannerViews() {
		// 广告滚动
		bannerViews = new ArrayList<View>();

		if (bannerList != null && bannerList.size() != 0
				&& !bannerList.equals("")) {
			// The last banner entry's picture also fills the recommended-goods image, matching
			// QuickClickListener action 11, which opens that entry's id.
			if (bannerList.get(bannerList.size() - 1).get("pic") != null) {
				loadImage(bannerList.get(bannerList.size() - 1).get(
						"pic").toString(), recommendedGoods, ImageView.ScaleType.FIT_XY);
			}
			// An entry without a pic still gets an empty page, so page count, dot count and entry
			// index stay aligned.
			for (int i = 0; i < bannerList.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				if (bannerList.get(i).get("pic") != null) {
					loadImage(bannerList.get(i).get("pic").toString(), imageView,
							ImageView.ScaleType.FIT_XY);
				}
				bannerViews.add(imageView);
			}
		} else {
			// 无法获取数据时显示默认图片
			bannerStatus = 1;
			// No banner data: a single default picture page, and bannerStatus is set to 1.
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.default_pic);
			bannerViews.add(imageView);
		}
		pagerAdapter = new BannerPagerAdapter(bannerViews);
	}

	/**
	 * Must run after buildBannerViews because the dot array is sized from bannerViews; each dot is
	 * 10 x 10 px with 5 px side margins and the first starts focused.
	 */
	final void buildBannerDots() {
		ViewGroup group = (ViewGroup) homeHeadView
				.findViewById(R.id.viewGroup);
		bannerDots = new ImageView[bannerViews.size()];
		for (int i = 0; i < bannerViews.size(); i++) {
			dotView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(10, 10));
			params.setMargins(5, 0, 5, 0);
			dotView.setLayoutParams(params);
			bannerDots[i] = dotView;
			if (i == 0) {
				bannerDots[i]
						.setBackgroundResource(R.drawable.point_focused);
			} else {
				bannerDots[i]
						.setBackgroundResource(R.drawable.point_unfocused);
			}
			group.addView(bannerDots[i]);
		}
	}

	/**
	 * Fetches the banner list and stores it in bannerList; ApiClient returns the reply string
	 * directly, so the request is complete when this returns.
	 */
	@SuppressWarnings("unchecked")
	public String loadBannerData() {
		String bannerReply = ApiClient.requestTopad();

		if (bannerReply != null && !bannerReply.equals("")) {
			HashMap<String, Object> replyMap = JsonUtil
					.fromJson(bannerReply, new BannerResponseType(this));
			// 获取返回码
			if (replyMap != null && replyMap.get("code") != null
					&& !replyMap.get("code").equals("")) {
				// Gson may read a numeric code as a Double, so it is parsed through its string
				// form: "1000.0" or "1000" both give 1000.
				int code = Double.valueOf(
						replyMap.get("code").toString()).intValue();
				switch (code) {
				// Only code 1000 replaces bannerList; any other code or an empty reply leaves the
				// previous list, or null.
				case 1000:
					// 获取结果
					ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> resultList = (ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) replyMap
							.get("result");
					if (bannerList == null) {
						bannerList = resultList;
					} else {
						// The old list is emptied before it is replaced, so any other holder of
						// the old list object sees it empty.
						bannerList.removeAll(bannerList);
						bannerList = resultList;
					}
					break;
				default:
					break;
				}
			}
		}
		// Both flags are reset whatever the outcome, so while bannerList is still null the next
		// selection of the home tab can start another banner load.
		bannerLoading = false;
		bannerStatus = 0;
		return bannerReply;
	}

	// 品牌街
	public void loadShopList(String returnType, ViewGroup viewParent,
			boolean isRefresh) {
		// Brand-street request for the home tab; the returnType argument goes into the task's type
		// slot, and the home tab passes "1".
		HashMap<String, Object> paramMap = new HashMap<>();
		// 构建发送参数
		paramMap.put("mid", AppConfig.MID_PARAM);
		HashMap<String, Object> requestRaw = new HashMap<>();
		requestRaw.put("request", "SHOPLIST");
		requestRaw.put("param", paramMap);
		String requestStr = JsonUtil.toJson(requestRaw);
		StoreListTask task = new StoreListTask(
				"", this, viewParent, requestStr, returnType, isRefresh);
		// BrandStreetCallback receives the task itself, so it can read the task's result when it
		// runs.
		task.execute(new BrandStreetCallback(this, task));
	}

	// 抢早报
	public void loadBuyEarly(ViewGroup viewParent, boolean isRefresh) {
		HashMap<String, Object> paramMap = new HashMap<>();
		// 构建发送参数
		paramMap.put("mid", AppConfig.MID_PARAM);
		// limit "1" asks for a single snap-up item for the home header.
		paramMap.put("limit", "1");
		HashMap<String, Object> requestRaw = new HashMap<>();
		requestRaw.put("request", "BUYEARLY");
		requestRaw.put("param", paramMap);
		String requestStr = JsonUtil.toJson(requestRaw);
		SnapUpListTask task = new SnapUpListTask(
				"", this, viewParent, requestStr, isRefresh);
		task.execute(new FlashSaleCallback(this, task));
	}

	/**
	 * id, action and clicknum are sent to the GOODS request as they are; the first home load sends
	 * all three as empty strings.
	 */
	public void loadHomeGoods(String id, String action, String clickNum,
			ViewGroup viewParent, boolean isRefresh) {
		HashMap<String, Object> paramMap = new HashMap<>();
		// 构建发送参数
		paramMap.put("mid", AppConfig.MID_PARAM);
		paramMap.put("id", id);
		paramMap.put("action", action);
		paramMap.put("clicknum", clickNum);
		HashMap<String, Object> requestRaw = new HashMap<>();

		requestRaw.put("request", "GOODS");

		requestRaw.put("param", paramMap);

		String requestStr = JsonUtil.toJson(requestRaw);

		GetLatestGoodsTask task = new GetLatestGoodsTask("", this,
				viewParent, requestStr, isRefresh);

		// HomeGoodsCallback receives the task so it can read the task's result.
		task.execute(new HomeGoodsCallback(this, task));
	}

	/**
	 * 初始化分类页面
	 */
	private void initCategoryPage() {

		// Builds the category tab: a parent list on one side and a sub-category list whose header
		// is the billboard view.
		LayoutInflater inflater = getLayoutInflater();
		categoryPageView = inflater.inflate(R.layout.mall_category_page, null);
		categoryBillboardView = inflater.inflate(
				R.layout.view_category_billboards, null);

		// 标题栏
		categoryReturnLay = (RelativeLayout) categoryPageView
				.findViewById(R.id.left_return_btn);
		categoryTitleView = (TextView) categoryPageView
				.findViewById(R.id.the_title);
		categoryTitleName = (TextView) categoryPageView
				.findViewById(R.id.title_name);

		// INVISIBLE keeps the return button's space in the title bar, whereas the brand and cart
		// pages use GONE.
		categoryReturnLay.setVisibility(View.INVISIBLE);
		categoryTitleView.setVisibility(View.INVISIBLE);
		categoryTitleName.setVisibility(View.VISIBLE);
		categoryTitleName.setText(getResources().getString(R.string.category));
		// 搜索框
		categorySearchLay = (RelativeLayout) categoryPageView
				.findViewById(R.id.mall_category_search_lay);
		categoryListView = (ListView) categoryPageView
				.findViewById(R.id.category_list_container);
		categoryDetailView = (ListView) categoryPageView
				.findViewById(R.id.category_detail_container);
		billboardPic = (ImageView) categoryBillboardView
				.findViewById(R.id.view_category_billboards_pic);

		// ShortcutClickListener codes: 0 category search, 1 go shopping, 3 recommended brand
		// picture, 4 to 9 brand recommendation slots 0 to 5.
		categorySearchLay.setOnClickListener(new ShortcutClickListener(0));

		categoryDetailView.addHeaderView(categoryBillboardView);
	}

	/**
	 * The same MALLTYPE request feeds both the home hot market and the category list; requestTag
	 * tells MallTypeCallback which one asked.
	 */
	public void loadMallTypes(String returnType, ViewGroup viewParent,
			boolean isRefresh, String requestTag) {
		HashMap<String, Object> paramMap = new HashMap<>();
		// 构建发送参数
		paramMap.put("mid", AppConfig.MID_PARAM);
		HashMap<String, Object> requestRaw = new HashMap<>();
		requestRaw.put("request", "MALLTYPE");
		requestRaw.put("param", paramMap);
		String requestStr = JsonUtil.toJson(requestRaw);
		MallTypeListTask task = new MallTypeListTask(
				"", this, viewParent, requestStr, isRefresh);
		task.execute(new MallTypeCallback(this, task, requestTag));
	}

	/**
	 * Fills one hot-market slot from entry i: name cut to 4 characters, description to 6, image
	 * fit-centered. A missing or empty field leaves that view as it was; i must be below the list
	 * size.
	 */
	public void bindHotMarketItem(int i, TextView name, TextView describe,
			ImageView picView, ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> dataList) {
		if (dataList != null && !dataList.equals("")) {
			if (dataList.get(i) != null) {
				if (dataList.get(i).get("name") != null
						&& !dataList.get(i).get("name").equals("")) {
					name.setText(truncateText(
							dataList.get(i).get("name").toString(), "name"));
				}
				if (dataList.get(i).get("des") != null
						&& !dataList.get(i).get("des").equals("")) {
					describe.setText(truncateText(
							dataList.get(i).get("des").toString(), "describe"));
				}
				if (dataList.get(i).get("img") != null
						&& !dataList.get(i).get("img").equals("")) {
					loadImage(dataList.get(i).get("img").toString(), picView,
							ImageView.ScaleType.FIT_CENTER);
				}
			}
		}
	}

	/**
	 * 加载二级菜单
	 * 
	 * @param returnType
	 * @param viewParent
	 * @param isRefresh
	 * @param id
	 */
	public void loadTypeTwo(String returnType, ViewGroup viewParent,
			boolean isRefresh, String id) {
		// Sub-category request for one parent category id; returnType and isRefresh are not passed
		// to MallTypeTwoListTask.
		HashMap<String, Object> paramMap = new HashMap<>();
		// 构建发送参数
		paramMap.put("mid", AppConfig.MID_PARAM);
		paramMap.put("id", id);
		HashMap<String, Object> requestRaw = new HashMap<>();
		requestRaw.put("request", "TYPETWO");
		requestRaw.put("param", paramMap);
		String requestStr = JsonUtil.toJson(requestRaw);

		MallTypeTwoListTask task = new MallTypeTwoListTask("", this, viewParent,
				requestStr);
		task.execute(new CategoryDetailCallback(this, task));
	}

	/**
	 * Empties the held sub-category list in place before the new request, so views bound to that
	 * same list object show nothing until the reply arrives.
	 */
	public void loadCategoryGoods(boolean isRefresh, String id) {
		if (subCategoryList != null) {
			subCategoryList.clear();
		}
		// 请求二级菜单数据
		categoryFlag = isRefresh;
		// The category page is always the parent view, whatever returnType loadTypeTwo receives.
		loadTypeTwo("", (ViewGroup) categoryPageView, categoryFlag, id);
	}

	/**
	 * 初始化品牌页面
	 */
	private void initBrandPage() {
		// Builds the brand tab: a ListView with the recommendation header on top and a loading
		// footer below.
		LayoutInflater inflater = getLayoutInflater();
		brandPageView = inflater.inflate(R.layout.mall_brand_page, null);
		brandHeadView = inflater.inflate(R.layout.view_brand_head_lan, null);
		brandLoadingView = inflater.inflate(R.layout.loading_lay, null);
		brandLoadingLay = (LinearLayout) brandLoadingView
				.findViewById(R.id.loading_lay);
		brandNoGoodsView = (TextView) brandLoadingView
				.findViewById(R.id.noGoods);
		// 标题栏
		brandReturnLay = (RelativeLayout) brandPageView
				.findViewById(R.id.left_return_btn);
		brandTitleView = (TextView) brandPageView.findViewById(R.id.the_title);
		brandTitleName = (TextView) brandPageView
				.findViewById(R.id.title_name);

		// GONE removes the return button and default title so that only the brand title name
		// shows.
		brandReturnLay.setVisibility(View.GONE);
		brandTitleView.setVisibility(View.GONE);
		brandTitleName.setVisibility(View.VISIBLE);
		brandTitleName.setText(getResources().getString(R.string.brand));

		// 推荐品牌
		brandRecommendPic = (ImageView) brandHeadView
				.findViewById(R.id.mall_brand_recommended_imag);
		brandRecommendLay1 = (RelativeLayout) brandHeadView
				.findViewById(R.id.brand_recommended_lay1);
		brandRecommendLay2 = (RelativeLayout) brandHeadView
				.findViewById(R.id.brand_recommended_lay2);
		brandRecommendLay3 = (RelativeLayout) brandHeadView
				.findViewById(R.id.brand_recommended_lay3);
		brandRecommendLay4 = (RelativeLayout) brandHeadView
				.findViewById(R.id.brand_recommended_lay4);
		brandRecommendLay5 = (RelativeLayout) brandHeadView
				.findViewById(R.id.brand_recommended_lay5);
		brandRecommendLay6 = (RelativeLayout) brandHeadView
				.findViewById(R.id.brand_recommended_lay6);
		brandRecommendImg1 = (ImageView) brandHeadView
				.findViewById(R.id.brand_recommended_imag1);
		brandRecommendImg2 = (ImageView) brandHeadView
				.findViewById(R.id.brand_recommended_imag2);
		brandRecommendImg3 = (ImageView) brandHeadView
				.findViewById(R.id.brand_recommended_imag3);
		brandRecommendImg4 = (ImageView) brandHeadView
				.findViewById(R.id.brand_recommended_imag4);
		brandRecommendImg5 = (ImageView) brandHeadView
				.findViewById(R.id.brand_recommended_imag5);
		brandRecommendImg6 = (ImageView) brandHeadView
				.findViewById(R.id.brand_recommended_imag6);
		brandRecommendName1 = (TextView) brandHeadView
				.findViewById(R.id.brand_recommended_name1);
		brandRecommendName2 = (TextView) brandHeadView
				.findViewById(R.id.brand_recommended_name2);
		brandRecommendName3 = (TextView) brandHeadView
				.findViewById(R.id.brand_recommended_name3);
		brandRecommendName4 = (TextView) brandHeadView
				.findViewById(R.id.brand_recommended_name4);
		brandRecommendName5 = (TextView) brandHeadView
				.findViewById(R.id.brand_recommended_name5);
		brandRecommendName6 = (TextView) brandHeadView
				.findViewById(R.id.brand_recommended_name6);
		// Code 3 opens the single recommended brand; codes 4 to 9 open indexes 0 to 5 of
		// AppState.brandShops.
		brandRecommendPic.setOnClickListener(new ShortcutClickListener(3));
		brandRecommendLay1.setOnClickListener(new ShortcutClickListener(4));
		brandRecommendLay2.setOnClickListener(new ShortcutClickListener(5));
		brandRecommendLay3.setOnClickListener(new ShortcutClickListener(6));
		brandRecommendLay4.setOnClickListener(new ShortcutClickListener(7));
		brandRecommendLay5.setOnClickListener(new ShortcutClickListener(8));
		brandRecommendLay6.setOnClickListener(new ShortcutClickListener(9));
		// 品牌店铺列表
		brandListView = (ListView) brandPageView
				.findViewById(R.id.mall_brand_list_shops);
		// Header and footer are added before any adapter is set on brandListView.
		brandListView.addHeaderView(brandHeadView);
		brandRefreshView = (NewPullToRefreshView) brandPageView
				.findViewById(R.id.mallbrand_PullToRefreshView);
		brandListView.addFooterView(brandLoadingView);
		// BrandListScrollListener receives the activity, so it can reach the brand footer and load
		// methods.
		brandListView.setOnScrollListener(new BrandListScrollListener(this));
	}

	/**
	 * Fetches the recommended brand on the calling thread and returns brandRecommend. If the reply
	 * is empty or its code is not 1000, the previous value, possibly null, is returned.
	 */
	@SuppressWarnings("unchecked")
	public com.google.gson.internal.LinkedTreeMap<String, Object> loadBrandRecommend() {
		String brandReply = ApiClient.requestNewShop();

		if (brandReply != null && !brandReply.equals("")) {
			HashMap<String, Object> replyMap = JsonUtil
					.fromJson(brandReply, new BrandRecommendResponseType(this));
			if (replyMap != null && !replyMap.equals("")) {
				// 获取返回码
				if (replyMap.get("code") != null
						&& !replyMap.get("code").equals("")) {
					// Same Double-then-int parse as the banner code, so "1000.0" counts as 1000.
					int code = Double.valueOf(
							replyMap.get("code").toString()).intValue();
					switch (code) {
					case 1000:
						// 获取结果
						brandRecommend = (com.google.gson.internal.LinkedTreeMap<String, Object>) replyMap
								.get("result");

						if (brandRecommend != null
								&& brandRecommend.size() != 0) {
							// 图片
							if (brandRecommend.get("pic") != null
									&& brandRecommend.get("pic").toString()
											.length() != 0) {
								// The picture URL is copied to a final local for the Runnable, and
								// loadImage is posted to the UI thread because this method runs on
								// BrandRecommendThread.
								final String pic = brandRecommend.get("pic").toString();
								runOnUiThread(new Runnable() {
									public void run() {
										loadImage(pic, brandRecommendPic, ImageView.ScaleType.FIT_XY);
									}
								});
							}
							// True only after a non-empty result, which stops setPrimaryItem from
							// starting more fetch threads; an empty result sets it false, so the
							// next visit fetches again.
							brandRecommendReady = true;
						} else {
							brandRecommendReady = false;
						}
						break;
					default:
						break;
					}
				}
			}
		}
		return brandRecommend;
	}

	/**
	 * 在后台线程请求推荐品牌
	 */
	final class BrandRecommendThread extends Thread {
		/**
		 * Runs loadBrandRecommend on its own thread so the network call stays off the UI thread.
		 */
		@Override
		public void run() {
			loadBrandRecommend();
		}
	}

	/**
	 * Brand-shop list request: type goes both into the parameters and into the task's type slot;
	 * id is sent as "uid". The brand tab sends type "0" with empty uid and action.
	 */
	public void loadShopListByType(String type, String id,
			String action, ViewGroup viewParent, boolean isRefresh) {
		HashMap<String, Object> paramMap = new HashMap<>();
		// 构建发送参数
		paramMap.put("mid", AppConfig.MID_PARAM);
		paramMap.put("type", type);
		paramMap.put("uid", id);
		paramMap.put("action", action);
		HashMap<String, Object> requestRaw = new HashMap<>();
		requestRaw.put("request", "SHOPLIST");
		requestRaw.put("param", paramMap);
		String requestStr = JsonUtil.toJson(requestRaw);
		StoreListTask task = new StoreListTask(
				"", this, viewParent, requestStr, type, isRefresh);
		task.execute(new BrandShopListCallback(this, task));
	}

	/**
	 * Picks the slot image in this order: the first "threegood" item's picture, then the shop's
	 * own pic, then the no_picture drawable. The name is set only when app_name is non-empty; pos
	 * must be below the list size.
	 */
	@SuppressWarnings("unchecked")
	public void bindRecommendItem(int pos, ImageView img, TextView name,
			ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> dataList) {
		if (dataList != null && !dataList.equals("")) {
			if (dataList.get(pos) != null) {
				if (dataList.get(pos).get("threegood") != null
						&& !dataList.get(pos).get("threegood").equals("")) {
					ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> threegood = (ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) dataList
							.get(pos).get("threegood");
					if (threegood != null && threegood.size() != 0
							&& threegood.get(0).get("picture") != null
							&& !threegood.get(0).get("picture").equals("")) {
						loadImage(threegood.get(0).get("picture").toString(),
								img, ImageView.ScaleType.FIT_CENTER);
					} else {
						if (dataList.get(pos).get("pic") != null
								&& !dataList.get(pos).get("pic").equals("")) {
							loadImage(dataList.get(pos).get("pic").toString(),
									img, ImageView.ScaleType.FIT_CENTER);
						} else {
							img.setImageDrawable(getResources().getDrawable(
									R.drawable.no_picture));
						}
					}
				} else {
					if (dataList.get(pos).get("pic") != null
							&& !dataList.get(pos).get("pic").equals("")) {
						loadImage(dataList.get(pos).get("pic").toString(),
								img, ImageView.ScaleType.FIT_CENTER);
					} else {
						img.setImageDrawable(getResources().getDrawable(
								R.drawable.no_picture));
					}
				}
				if (dataList.get(pos).get("app_name") != null
						&& !dataList.get(pos).get("app_name").equals("")) {
					name.setText(dataList.get(pos).get("app_name").toString());
				}
			}
		}
	}

	/**
	 * 初始化购物车页面
	 */
	@SuppressLint("HandlerLeak")
	private void initCartPage() {
		// 清空购物车信息缓存
		AppState.cartItems = null;
		AppState.checkedStates = null;
		AppState.selectedItems = null;
		AppState.checkedStates = new HashMap<>();
		AppState.selectedItems = new HashMap<>();

		// Before this inflation the cart caches are reset to empty maps, the same reset onStart
		// and the cart tab do before each reload.
		cartPageView = getLayoutInflater().inflate(R.layout.mall_shopping_cart_page, null);
		cartReturnLay = (RelativeLayout) cartPageView
				.findViewById(R.id.left_return_btn);
		cartReturnLay.setVisibility(View.GONE);
		cartTitleView = (TextView) cartPageView.findViewById(R.id.the_title);
		cartTitleView.setVisibility(View.GONE);
		cartTitleName = (TextView) cartPageView.findViewById(R.id.title_name);
		cartTitleName.setVisibility(View.VISIBLE);
		cartTitleName.setText(getResources().getString(R.string.shopping_cart));
		// 编辑按钮
		cartEditorBtn = (RelativeLayout) cartPageView
				.findViewById(R.id.editor_btn);
		cartEditorBtn.setVisibility(View.VISIBLE);
		cartEditorText = (TextView) cartPageView
				.findViewById(R.id.editor_btn_text);
		// 购物车为空提示
		cartEmptyLay = (RelativeLayout) cartPageView
				.findViewById(R.id.mall_shopcar_noshoping);
		// 去逛逛
		cartGoShopping = (TextView) cartPageView
				.findViewById(R.id.mall_shopcar_go_shopping);
		// 商品列表展示
		cartListView = (ListView) cartPageView
				.findViewById(R.id.mall_shopcar_listview);

		// Seeds the edit state with one entry, "no_but_List", before EditToggleClickListener can
		// read it.
		editState.add("no_but_List");

		cartGoShopping.setOnClickListener(new ShortcutClickListener(1));
		cartEditorBtn.setOnClickListener(new EditToggleClickListener(this));
	}

	/**
	 * 查看购物车
	 */
	public void loadShoppingCart(String returnType, ViewGroup viewParent,
			boolean isRefresh) {
		// Reads the token without a check, so callers must be logged in. The task always gets
		// cartPageView whatever viewParent is passed, and returnType and isRefresh are not
		// forwarded.
		HashMap<String, Object> paramMap = new HashMap<>();
		// 构建发送参数
		paramMap.put("mid", AppConfig.MID_PARAM);
		paramMap.put("token", AppState.userInfo.get("token"));
		HashMap<String, Object> requestRaw = new HashMap<>();

		requestRaw.put("request", "SHOPPINGCAR");

		requestRaw.put("param", paramMap);

		String requestStr = JsonUtil.toJson(requestRaw);

		GetMallShopCarGoodsListTask cartTask = new GetMallShopCarGoodsListTask(
				"", this, (ViewGroup) cartPageView, requestStr);

		// CartLoadCallback receives the task, so it can read the cart reply from it.
		cartTask.execute(new CartLoadCallback(this, cartTask));
	}

	/**
	 * 初始化个人中心页面
	 */
	@SuppressLint("HandlerLeak")
	private void initMyCenterPage() {
		// Builds the my-center tab; the login-dependent header text and image are set later in
		// onStart.
		myCenterPageView = getLayoutInflater().inflate(
				R.layout.mall_my_center_page, null);
		// LoginStateHandler is passed to MenuPopupWindow, which gets it as its handler.
		menuHandler = new LoginStateHandler(this);
		accountMenu = new MenuPopupWindow(this, menuHandler);
		// 设置/登录按钮
		loginText = (TextView) myCenterPageView
				.findViewById(R.id.mycenter_editor_btn);
		// Default text only; onStart replaces it with the login prompt when no token is held.
		loginText.setText(getResources().getString(R.string.set_up));
		// 账号
		accountNum = (TextView) myCenterPageView
				.findViewById(R.id.mall_myaccount_num);
		// 头部布局
		myCenterHeadLay = (RelativeLayout) myCenterPageView
				.findViewById(R.id.mall_mycenter_head);
		// 滚动控件
		((DampView) myCenterPageView
				.findViewById(R.id.mall_mycenter_scrollview))
				.setView(myCenterHeadLay);
		// 头像
		headImage = (RoundImageView) myCenterPageView
				.findViewById(R.id.mall_mycenter_head_image);
		// 订单状态布局
		statePayLay = (RelativeLayout) myCenterPageView
				.findViewById(R.id.mycenter_state_nopay);
		stateDeliveryLay = (RelativeLayout) myCenterPageView
				.findViewById(R.id.mycenter_state_nodelivery);
		stateGoodsLay = (RelativeLayout) myCenterPageView
				.findViewById(R.id.mycenter_state_nogoods);
		stateEvalLay = (RelativeLayout) myCenterPageView
				.findViewById(R.id.mycenter_state_noevaluation);
		stateRefundLay = (RelativeLayout) myCenterPageView
				.findViewById(R.id.mycenter_state_norefund);
		// 订单状态数量
		statePayNum = (TextView) myCenterPageView
				.findViewById(R.id.mycenter_state_nopay_num);
		stateDeliveryNum = (TextView) myCenterPageView
				.findViewById(R.id.mycenter_state_nodelivery_num);
		stateGoodsNum = (TextView) myCenterPageView
				.findViewById(R.id.mycenter_state_nogoods_num);
		stateEvalNum = (TextView) myCenterPageView
				.findViewById(R.id.mycenter_state_noevaluation_num);
		stateRefundNum = (TextView) myCenterPageView
				.findViewById(R.id.mycenter_state_norefund_num);
		myAddress = (TextView) myCenterPageView
				.findViewById(R.id.mall_myaddress);
		myOrder = (TextView) myCenterPageView.findViewById(R.id.mall_myorder);
		myStore = (TextView) myCenterPageView.findViewById(R.id.mall_mystore);
		myProduct = (TextView) myCenterPageView
				.findViewById(R.id.mall_myproduct);
		myMessageBox = (TextView) myCenterPageView
				.findViewById(R.id.mall_mymessage_box);
		myHotNews = (TextView) myCenterPageView
				.findViewById(R.id.mall_mythefood);
		myMovie = (TextView) myCenterPageView
				.findViewById(R.id.mall_mylatest_movie);
		myAfterService = (TextView) myCenterPageView
				.findViewById(R.id.mall_myafter_service);
		myAboutUs = (TextView) myCenterPageView
				.findViewById(R.id.mall_myabout_our);

		// Each entry is prefixed with two tab characters to indent its label.
		myAddress.setText("\t\t"
				+ getResources().getString(R.string.shipping_address));
		myOrder.setText("\t\t"
				+ getResources().getString(R.string.my_orders));
		myStore.setText("\t\t"
				+ getResources().getString(R.string.collection_shops));
		myProduct
				.setText("\t\t" + getResources().getString(R.string.my_collection));
		myMessageBox.setText("\t\t"
				+ getResources().getString(R.string.the_message_box));
		myHotNews.setText("\t\t"
				+ getResources().getString(R.string.hot_news));
		myMovie.setText("\t\t" + getResources().getString(R.string.my_movie));
		myAfterService.setText("\t\t"
				+ getResources().getString(R.string.after_sales_service));
		myAboutUs.setText("\t\t"
				+ getResources().getString(R.string.about_us));

		// MyCenterClickListener codes: 0 settings or login, 1 to 5 the order-state boxes, 6 to 9
		// address, orders, stores and products, 10 to 14 messages, news, movies, after-sales and
		// about, 15 the head image.
		loginText.setOnClickListener(new MyCenterClickListener(0));

		statePayLay.setOnClickListener(new MyCenterClickListener(1));
		stateDeliveryLay.setOnClickListener(new MyCenterClickListener(2));
		stateGoodsLay.setOnClickListener(new MyCenterClickListener(3));
		stateEvalLay.setOnClickListener(new MyCenterClickListener(4));
		stateRefundLay.setOnClickListener(new MyCenterClickListener(5));

		myAddress.setOnClickListener(new MyCenterClickListener(6));
		myOrder.setOnClickListener(new MyCenterClickListener(7));
		myStore.setOnClickListener(new MyCenterClickListener(8));
		myProduct.setOnClickListener(new MyCenterClickListener(9));

		myMessageBox.setOnClickListener(new MyCenterClickListener(10));
		myHotNews.setOnClickListener(new MyCenterClickListener(11));
		myMovie.setOnClickListener(new MyCenterClickListener(12));

		myAfterService.setOnClickListener(new MyCenterClickListener(13));
		myAboutUs.setOnClickListener(new MyCenterClickListener(14));
		headImage.setOnClickListener(new MyCenterClickListener(15));
	}

	/**
	 * Reads the token without a check, so callers must be logged in; OrderCountCallback receives
	 * the task to read the counts.
	 */
	public void loadOrderStatus(ViewGroup viewParent, boolean isRefresh) {
		HashMap<String, Object> paramMap = new HashMap<>();
		// 构建发送参数
		paramMap.put("mid", AppConfig.MID_PARAM);
		paramMap.put("token", AppState.userInfo.get("token"));
		HashMap<String, Object> requestRaw = new HashMap<>();
		requestRaw.put("request", "ORDERSTATUS");
		requestRaw.put("param", paramMap);
		String requestStr = JsonUtil.toJson(requestRaw);
		OrderRequestTask task = new OrderRequestTask(
				"", this, viewParent, requestStr);
		task.execute(new OrderCountCallback(this, task));
	}

	private void initTabPager() {
		// The order of these adds fixes the tab indexes 0 to 4 used by every listener and by
		// setPrimaryItem.
		pageViews = new ArrayList<View>();
		pageViews.add(homePageView);
		pageViews.add(categoryPageView);
		pageViews.add(brandPageView);
		pageViews.add(cartPageView);
		pageViews.add(myCenterPageView);
		// TabPagerAdapter does the per-tab loading as each page becomes primary.
		viewPager.setAdapter(new TabPagerAdapter());
		viewPager.setCurrentItem(0);
		// Keeps the bottom tab highlight in step with swipes as well as taps.
		viewPager.setOnPageChangeListener(new TabPageChangeListener());
	}

	/**
	 * No view uses the activity itself as its click listener, so every click goes to a default
	 * case that does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	// 处理双击退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press more than 2 s after the last toast shows the toast again; a second press
		// within 2 s ends tracking and exits. Presses at 5000 ms and 6500 ms give a toast, then an
		// exit, because 1500 is not above 2000.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.again_to_exit)
								+ "《"
								+ getResources().getString(R.string.app_name)
								+ "》", Toast.LENGTH_LONG).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// The page being tracked is ended and the tracker's exit hook runs before the
				// process is killed, because System.exit skips the usual lifecycle callbacks.
				PageTracker.getInstance().onPageEnd(currentPage, this);
				PageTracker.getInstance().onExit();
				System.exit(0);
			}
		} else {
			// Keys other than a back press go to the superclass, and its result is returned.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * 截取头部文字
	 * 
	 * @param str
	 * @param titleType
	 * @return
	 */
	private String truncateText(String str, String titleType) {
		// Cuts names to 4 characters and descriptions to 6: "ABCDEFG" becomes "ABCD" as a name and
		// "ABCDEF" as a description; any other titleType returns the text unchanged.
		if (titleType.equals("name")) {
			if (str.length() > 4) {
				str = str.substring(0, 4);
			}
		} else if (titleType.equals("describe")) {
			if (str.length() > 6) {
				str = str.substring(0, 6);
			}
		}
		return str;
	}

	/**
	 * 加载远程图片
	 * 
	 * @param url
	 * @param iv
	 * @param size
	 */
	void loadImage(String url, ImageView iv, ImageView.ScaleType size) {
		// Uses the image loader and display options held by MyApplication; the chosen scale type
		// is handed to ScaleTypeImageListener.
		MyApplication.getInstance().imageLoader.displayImage(url, iv,
				MyApplication.getInstance().displayOptions,
				new ScaleTypeImageListener(this, size));
	}

	/**
	 * 广告条适配器
	 */
	final class BannerPagerAdapter extends PagerAdapter {
		/**
		 * Holds the enclosing activity so that BannerClickListener, built with this adapter, can
		 * reach it.
		 */
		final HomeShopActivity activity = HomeShopActivity.this;
		List<View> views = null;

		public BannerPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Adds the page at child index 0 and gives it a click listener bound to its position; the
		 * same view object is returned as the page key, which isViewFromObject checks by identity.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(views.get(position), 0);
			views.get(position).setOnClickListener(new BannerClickListener(this, position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	}

	/**
	 * ViewPager的事件监听 判断广告条滚动的位置数字
	 */
	final class DotPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Keeps bannerIndex and the dots in step with the page the user is on.
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * bannerIndex is set to the selected page so the auto-advance continues from where the
		 * user swiped. Each loop pass marks the selected dot focused and every other dot
		 * unfocused.
		 */
		@Override
		public void onPageSelected(int position) {
			// 页面改变的页码
			bannerIndex.getAndSet(position);
			for (int i = 0; i < bannerDots.length; i++) {
				bannerDots[position]
						.setBackgroundResource(R.drawable.point_focused);
				if (position != i) {
					bannerDots[i]
							.setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}
	}

	/**
	 * 分类、购物车、品牌推荐的点击监听
	 */
	private class ShortcutClickListener implements View.OnClickListener {

		/**
		 * Default 100 matches no case, so a listener built without a known code does nothing.
		 */
		private int action = 100;

		public ShortcutClickListener(int i) {
			this.action = i;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			// 分类界面的搜索框
			case 0: {
				ViewAnimator.bounceView(categorySearchLay, 0.95f);
				Intent intentSearch = new Intent();
				intentSearch.setClass(HomeShopActivity.this, SearchActivity.class);
				// "from" is "A" for text search; the home voice entry sends "B" to the same
				// activity.
				intentSearch.putExtra("from", "A");
				startActivity(intentSearch);
				break;
			}
			// 去逛逛
			case 1:
				// Switches to the home tab and highlights it at once instead of waiting for the
				// page-change callback.
				ViewAnimator.bounceView(cartGoShopping, 0.9f);
				viewPager.setCurrentItem(0);
				highlightTab(0);
				break;
			// 推荐品牌大图
			case 3:
				ViewAnimator.bounceView(brandRecommendPic, 0.98f);
				// Passes the single recommended-brand map with a null list, unlike codes 4 to 9,
				// which pass the brand-shop list and an index.
				ItemLauncher.open(0,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", null, brandRecommend);
				break;
			// 品牌推荐
			case 4:
				ViewAnimator.bounceView(brandRecommendLay1, 0.95f);
				ItemLauncher.open(0,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", AppState.brandShops, null);
				break;
			case 5:
				ViewAnimator.bounceView(brandRecommendLay2, 0.95f);
				ItemLauncher.open(1,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", AppState.brandShops, null);
				break;
			case 6:
				ViewAnimator.bounceView(brandRecommendLay3, 0.95f);
				ItemLauncher.open(2,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", AppState.brandShops, null);
				break;
			case 7:
				ViewAnimator.bounceView(brandRecommendLay4, 0.95f);
				ItemLauncher.open(3,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", AppState.brandShops, null);
				break;
			case 8:
				ViewAnimator.bounceView(brandRecommendLay5, 0.95f);
				ItemLauncher.open(4,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", AppState.brandShops, null);
				break;
			case 9:
				ViewAnimator.bounceView(brandRecommendLay6, 0.95f);
				ItemLauncher.open(5,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", AppState.brandShops, null);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 品牌街、抢早报、热卖市场的点击监听
	 */
	private class BrandStreetClickListener implements View.OnClickListener {
		/**
		 * Action codes as assigned in initHomeView; 100 matches no case.
		 */
		private int action = 100;

		public BrandStreetClickListener(int i) {
			this.action = i;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			// 跳转到抢早报界面
			case 0: {
				// Opens the snap-up screen; no data from this screen goes with it.
				ViewAnimator.bounceView(earlyListeningLay, 0.98f);
				Intent intent = new Intent(HomeShopActivity.this,
						StartSnapUpActivity.class);
				startActivity(intent);
				break;
			}
			case 2:
				ViewAnimator.bounceView(brandStreetLog1, 0.95f);
				ItemLauncher.open(0,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", brandStreetList, null);
				break;
			case 3:
				ViewAnimator.bounceView(brandStreetTitleLay2, 0.9f);
				ItemLauncher.open(1,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", brandStreetList, null);
				break;
			case 4:
				ViewAnimator.bounceView(brandStreetTitleLay3, 0.9f);
				ItemLauncher.open(2,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", brandStreetList, null);
				break;
			case 5:
				ViewAnimator.bounceView(brandStreetLog4, 0.75f);
				ItemLauncher.open(3,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", brandStreetList, null);
				break;
			case 6:
				ViewAnimator.bounceView(brandStreetLog5, 0.75f);
				ItemLauncher.open(4,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", brandStreetList, null);
				break;
			case 7:
				ViewAnimator.bounceView(brandStreetLog6, 0.75f);
				ItemLauncher.open(5,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", brandStreetList, null);
				break;
			case 8:
				ViewAnimator.bounceView(brandStreetLog7, 0.75f);
				ItemLauncher.open(6,
						HomeShopActivity.this,
						HomeStoreActivity.class,
						"HOMESHOP", brandStreetList, null);
				break;

			// 热卖市场
			case 9:
				// Jumps to the category tab (index 1), whose selection may start the mall-type
				// request.
				ViewAnimator.bounceView(hotMarketTitle, 0.75f);
				viewPager.setCurrentItem(1);
				highlightTab(1);
				break;
			case 10:
				ViewAnimator.bounceView(hotMarketLay1, 0.95f);
				// Opens the product list for index 0 of mallTypeList, the same list the home tab's
				// MALLTYPE request fills.
				ItemLauncher.openFromList(0,
						HomeShopActivity.this,
						ProductListActivity.class,
						"HOMESHOP",
						mallTypeList);
				break;
			case 11:
				ViewAnimator.bounceView(hotMarketLay2, 0.95f);
				ItemLauncher.openFromList(1,
						HomeShopActivity.this,
						ProductListActivity.class,
						"HOMESHOP",
						mallTypeList);
				break;
			case 12:
				ViewAnimator.bounceView(hotMarketLay3, 0.95f);
				ItemLauncher.openFromList(2,
						HomeShopActivity.this,
						ProductListActivity.class,
						"HOMESHOP",
						mallTypeList);
				break;
			case 13:
				ViewAnimator.bounceView(hotMarketLay4, 0.95f);
				ItemLauncher.openFromList(3,
						HomeShopActivity.this,
						ProductListActivity.class,
						"HOMESHOP",
						mallTypeList);
				break;
			case 14:
				ViewAnimator.bounceView(hotMarketLay5, 0.95f);
				ItemLauncher.openFromList(4,
						HomeShopActivity.this,
						ProductListActivity.class,
						"HOMESHOP",
						mallTypeList);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 底部选项卡点击监听
	 */
	private class TabClickListener implements View.OnClickListener {

		/**
		 * Page index this tab selects, 0 to 4.
		 */
		private int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Setting the item also fires the pager's page-change listener, which highlights the
			// tab again.
			viewPager.setCurrentItem(index);
			highlightTab(index);
		}
	}

	/**
	 * 页面切换监听器
	 */
	public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Highlights the tab for swipes; the tab-specific loading is done in
		 * TabPagerAdapter.setPrimaryItem.
		 */
		@Override
		public void onPageSelected(int position) {
			highlightTab(position);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	/**
	 * 个人中心
	 */
	class MyCenterClickListener implements View.OnClickListener {
		/**
		 * Holds the enclosing activity for the dialog listeners built in case 15.
		 */
		final HomeShopActivity activity = HomeShopActivity.this;
		private int action = 100;

		public MyCenterClickListener(int i) {
			this.action = i;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			// 设置/登录
			case 0:
				// When logged in the tap opens the account menu 90 px to the right of the button;
				// otherwise it opens LoginActivity.
				ViewAnimator.bounceView(loginText, 0.8f);
				if (AppState.userInfo != null && AppState.userInfo.get("token") != null
						&& AppState.userInfo.get("token").length() != 0) {
					accountMenu.showAsDropDown(loginText, 90, 0);
				} else {
					Intent intent = new Intent();
					intent.setClass(HomeShopActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
				break;
			// 待付款
			case 1:
				ViewAnimator.bounceView(statePayLay, 0.95f);
				// Opening an order list needs loaded order counts with a non-empty "unpay" entry;
				// otherwise the same reminder toast shows.
				if (orderStatus != null && orderStatus.size() != 0) {
					if (orderStatus.get("unpay").toString() != null
							&& orderStatus.get("unpay").toString().length() != 0
							&& !orderStatus.get("unpay").toString().equals("")) {
						if (AppState.userInfo != null
								&& AppState.userInfo.get("token") != null
								&& AppState.userInfo.get("token").length() != 0) {
							Intent allOrder = new Intent(HomeShopActivity.this,
									MyOrderActivity.class);
							allOrder.putExtra("from", "home_unpay");
							// Status "1" is unpaid, and the wait and road cases send "2" and "3",
							// each with its own "from" tag.
							allOrder.putExtra("status", "1");
							startActivity(allOrder);
						} else {
							Intent intent = new Intent();
							intent.putExtra("from", "home");
							intent.setClass(HomeShopActivity.this,
									LoginActivity.class);
							HomeShopActivity.this.startActivity(intent);
						}
					} else {
						Toast.makeText(HomeShopActivity.this,
								R.string.toast_reminder_colourful8,
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(HomeShopActivity.this,
							R.string.toast_reminder_colourful8,
							Toast.LENGTH_SHORT).show();
				}
				break;
			// 待发货
			case 2:
				ViewAnimator.bounceView(stateDeliveryLay, 0.95f);
				if (orderStatus != null && orderStatus.size() != 0) {
					if (orderStatus.get("wait").toString() != null
							&& orderStatus.get("wait").toString().length() != 0
							&& !orderStatus.get("wait").toString().equals("")) {
						if (AppState.userInfo != null
								&& AppState.userInfo.get("token") != null
								&& AppState.userInfo.get("token").length() != 0) {
							Intent allOrder = new Intent(HomeShopActivity.this,
									MyOrderActivity.class);
							allOrder.putExtra("from", "home_wait");
							allOrder.putExtra("status", "2");
							startActivity(allOrder);
						} else {
							Intent intent = new Intent();
							intent.putExtra("from", "home");
							intent.setClass(HomeShopActivity.this,
									LoginActivity.class);
							HomeShopActivity.this.startActivity(intent);
						}
					} else {
						Toast.makeText(HomeShopActivity.this,
								R.string.toast_reminder_colourful8,
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(HomeShopActivity.this,
							R.string.toast_reminder_colourful8,
							Toast.LENGTH_SHORT).show();
				}
				break;
			// 待收货
			case 3:
				ViewAnimator.bounceView(stateGoodsLay, 0.95f);
				if (orderStatus != null && orderStatus.size() != 0) {
					if (orderStatus.get("road").toString() != null
							&& orderStatus.get("road").toString().length() != 0
							&& !orderStatus.get("road").toString().equals("")) {
						if (AppState.userInfo != null
								&& AppState.userInfo.get("token") != null
								&& AppState.userInfo.get("token").length() != 0) {
							Intent allOrder = new Intent(HomeShopActivity.this,
									MyOrderActivity.class);
							allOrder.putExtra("from", "home_road");
							allOrder.putExtra("status", "3");
							startActivity(allOrder);
						} else {
							Intent intent = new Intent();
							intent.putExtra("from", "home");
							intent.setClass(HomeShopActivity.this,
									LoginActivity.class);
							HomeShopActivity.this.startActivity(intent);
						}
					} else {
						Toast.makeText(HomeShopActivity.this,
								R.string.toast_reminder_colourful8,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(HomeShopActivity.this,
							R.string.toast_reminder_colourful8,
							Toast.LENGTH_SHORT).show();
				}
				break;
			// 待评价
			case 4:
				ViewAnimator.bounceView(stateEvalLay, 0.95f);
				// The evaluation and refund boxes only show the reminder toast and start no
				// activity.
				Toast.makeText(HomeShopActivity.this,
						R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT)
						.show();
				break;
			// 退货/售后
			case 5:
				ViewAnimator.bounceView(stateRefundLay, 0.95f);
				Toast.makeText(HomeShopActivity.this,
						R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT)
						.show();
				break;
			// 收货地址
			case 6:
				ViewAnimator.bounceView(myAddress, 0.95f);
				// Address, orders, stores and products each need a token; without one,
				// LoginActivity opens, with "from" = "home" in every branch except this one.
				if (AppState.userInfo != null && AppState.userInfo.get("token") != null
						&& AppState.userInfo.get("token").length() != 0) {
					Intent addressIntent = new Intent(HomeShopActivity.this,
							AddressActivity.class);
					startActivity(addressIntent);
				} else {
					Intent intent = new Intent();
					intent.setClass(HomeShopActivity.this,
							LoginActivity.class);
					HomeShopActivity.this.startActivity(intent);
				}
				break;
			// 我的订单
			case 7:
				ViewAnimator.bounceView(myOrder, 0.95f);
				if (AppState.userInfo != null && AppState.userInfo.get("token") != null
						&& AppState.userInfo.get("token").length() != 0) {
					Intent allOrder = new Intent(HomeShopActivity.this,
							MyOrderActivity.class);
					allOrder.putExtra("from", "home_alllist");
					startActivity(allOrder);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(HomeShopActivity.this,
							LoginActivity.class);
					HomeShopActivity.this.startActivity(intent);
				}
				break;
			// 收藏的店铺
			case 8:
				ViewAnimator.bounceView(myStore, 0.95f);
				if (AppState.userInfo != null && AppState.userInfo.get("token") != null
						&& AppState.userInfo.get("token").length() != 0) {
					Intent store = new Intent(HomeShopActivity.this,
							MyCollectionActivity.class);
					store.putExtra("from", "StoreCollection");
					startActivity(store);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(HomeShopActivity.this,
							LoginActivity.class);
					HomeShopActivity.this.startActivity(intent);
				}
				break;
			// 我的收藏
			case 9:
				ViewAnimator.bounceView(myProduct, 0.95f);
				if (AppState.userInfo != null && AppState.userInfo.get("token") != null
						&& AppState.userInfo.get("token").length() != 0) {
					Intent product = new Intent(HomeShopActivity.this,
							MyCollectionActivity.class);
					product.putExtra("from", "GoodsCollection");
					startActivity(product);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(HomeShopActivity.this,
							LoginActivity.class);
					HomeShopActivity.this.startActivity(intent);
				}
				break;
			// 消息
			case 10: {
				ViewAnimator.bounceView(myMessageBox, 0.95f);
				Intent toMessages = new Intent(HomeShopActivity.this,
						MessageBoxActivity.class);
				toMessages.putExtra("FROM_LAY", "shop_message");
				startActivity(toMessages);
				break;
			}
			// 热点
			case 11: {
				ViewAnimator.bounceView(myHotNews, 0.95f);
				Intent myHot = new Intent(HomeShopActivity.this,
						HtmlActivity.class);
				// News, movies, food and the movie quick entry all open HtmlActivity with a fixed
				// address in "addressUrl".
				myHot.putExtra("addressUrl", "http://xw.qq.com");
				startActivity(myHot);
				break;
			}
			// 最新电影
			case 12: {
				ViewAnimator.bounceView(myMovie, 0.95f);
				Intent movieIntent = new Intent(HomeShopActivity.this,
						HtmlActivity.class);
				movieIntent.putExtra("addressUrl", "http://m.iqiyi.com/dianying/");
				startActivity(movieIntent);
				break;
			}
			// 售后服务
			case 13: {
				ViewAnimator.bounceView(myAfterService, 0.95f);
				Intent afterSale = new Intent(HomeShopActivity.this,
						AfterServiceActivity.class);
				startActivity(afterSale);
				break;
			}
			// 关于我们
			case 14: {
				ViewAnimator.bounceView(myAboutUs, 0.95f);
				Intent aboutUs = new Intent(HomeShopActivity.this,
						AboutOurActivity.class);
				startActivity(aboutUs);
				break;
			}
			// 头像
			case 15:
				ViewAnimator.bounceView(headImage, 0.95f);
				if (AppState.userInfo != null && AppState.userInfo.get("token") != null
						&& AppState.userInfo.get("token").length() != 0) {
					// The camera choice is the negative button and the photo choice the positive
					// one; both listeners receive this listener object.
					new AlertDialog.Builder(HomeShopActivity.this)
							.setTitle(
									getResources().getString(
											R.string.modify_the_picture)
											+ "...")
							.setNegativeButton(
									getResources().getString(
											R.string.camera_picture),
									new CameraDialogClickListener(this))
							.setPositiveButton(
									getResources().getString(
											R.string.photo_picture),
									new PhotoDialogClickListener(this)).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(HomeShopActivity.this,
							LoginActivity.class);
					HomeShopActivity.this.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 首页快捷入口、搜索、品牌街标题和精品推荐的点击监听
	 */
	private class QuickClickListener implements View.OnClickListener {

		/**
		 * Action codes as assigned in initHomeView; 100 matches no case.
		 */
		private int action = 100;

		public QuickClickListener(int i) {
			this.action = i;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			// 快捷入口的活动
			case 0: {
				// Each quick entry first plays a bounce on its own view with a scale near 0.85,
				// then starts its screen.
				ViewAnimator.bounceView(quickEvent, 0.85f);
				Intent quickEventIntent = new Intent(HomeShopActivity.this,
						MallEventListActivity.class);
				startActivity(quickEventIntent);
				break;
			}
			// 快捷入口的美食
			case 1: {
				ViewAnimator.bounceView(quickFood, 0.85f);
				Intent htmlFoodIntent = new Intent(HomeShopActivity.this,
						HtmlActivity.class);
				htmlFoodIntent.putExtra("addressUrl", "http://xw.qq.com");
				startActivity(htmlFoodIntent);
				break;
			}
			// 快捷入口的消息
			case 2: {
				ViewAnimator.bounceView(quickMessage, 0.85f);
				Intent messageIntent = new Intent();
				messageIntent.setClass(HomeShopActivity.this,
						MessageBoxActivity.class);
				messageIntent.putExtra("FROM_LAY", "shop_message");
				startActivity(messageIntent);
				break;
			}
			// 快捷入口的二维码
			case 3: {
				ViewAnimator.bounceView(quickQrcode, 0.85f);
				Intent qrcode = new Intent(HomeShopActivity.this,
						BarCodeTestActivity.class);
				qrcode.putExtra("from", "HomeShopActivity");
				startActivity(qrcode);
				break;
			}
			// 快捷入口的订单
			case 4:
				ViewAnimator.bounceView(quickOrder, 0.85f);
				// The order and collection entries need a token; without one they open
				// LoginActivity with "from" = "home".
				if (AppState.userInfo != null && AppState.userInfo.get("token") != null
						&& AppState.userInfo.get("token").length() != 0) {
					Intent allOrder = new Intent();
					allOrder.setClass(HomeShopActivity.this,
							MyOrderActivity.class);
					allOrder.putExtra("from", "home_alllist");
					startActivity(allOrder);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(HomeShopActivity.this,
							LoginActivity.class);
					HomeShopActivity.this.startActivity(intent);
				}
				break;
			// 快捷入口的电影
			case 5: {
				ViewAnimator.bounceView(quickMovie, 0.85f);
				Intent intent = new Intent(HomeShopActivity.this,
						HtmlActivity.class);
				intent.putExtra("addressUrl", "http://m.iqiyi.com/dianying/");
				startActivity(intent);
				break;
			}
			// 快捷入口的收藏
			case 6:
				ViewAnimator.bounceView(quickCollection, 0.85f);
				if (AppState.userInfo != null && AppState.userInfo.get("token") != null
						&& AppState.userInfo.get("token").length() != 0) {
					Intent collection = new Intent();
					collection.setClass(HomeShopActivity.this,
							MyCollectionActivity.class);
					collection.putExtra("from", "GoodsCollection");
					startActivity(collection);
				} else {
					Intent collection = new Intent();
					collection.putExtra("from", "home");
					collection.setClass(HomeShopActivity.this,
							LoginActivity.class);
					startActivity(collection);
				}
				break;
			// 快捷入口的客服
			case 7:
				ViewAnimator.bounceView(quickKefu, 0.85f);
				// This reads mallContact directly; onCreate requests it when it is missing, and the tap
				// does nothing until it has loaded.
				if (AppState.mallContact != null) {
					ViewAnimator.showServiceDialog(HomeShopActivity.this, AppState.mallContact.get("phone"),
							AppState.mallContact.get("address"));
				}
				break;
			// 首页搜索框
			case 8: {
				// Two bounces with different scales are started one after the other on the search
				// box.
				ViewAnimator.bounceView(searchEdit, 0.85f);
				ViewAnimator.bounceView(searchEdit, 0.97f);
				Intent intentSearch = new Intent();
				intentSearch.setClass(HomeShopActivity.this,
						SearchActivity.class);
				intentSearch.putExtra("from", "A");
				startActivity(intentSearch);
				break;
			}
			// 语音搜索
			case 9: {
				ViewAnimator.bounceView(voiceSearchLay, 0.85f);
				Intent audio = new Intent();
				audio.setClass(HomeShopActivity.this,
						SearchActivity.class);
				audio.putExtra("from", "B");
				startActivity(audio);
				break;
			}
			// 品牌街标题
			case 10:
				// Jumps to the brand tab (index 2), whose selection starts the brand loads.
				ViewAnimator.bounceView(brandStreetTitle2, 0.75f);
				viewPager.setCurrentItem(2);
				highlightTab(2);
				break;
			// 精品推荐
			case 11:
				ViewAnimator.bounceView(recommendedGoods, 0.95f);
				// Uses the id of the last banner entry, the same entry whose picture initBanner's
				// data put into recommendedGoods; with no such id it opens the about screen.
				if (bannerList != null && bannerList.size() != 0
						&& !bannerList.equals("")
						&& bannerList.get(bannerList.size() - 1).get("id") != null
						&& !bannerList.get(bannerList.size() - 1).get("id").equals("")) {
					Intent recommend = new Intent();
					recommend.setClass(HomeShopActivity.this,
							MallEventActivity.class);
					recommend.putExtra("id",
							bannerList.get(bannerList.size() - 1).get("id").toString());
					recommend.putExtra("from", "homeShop");
					startActivity(recommend);
				} else {
					Intent aboutIntent = new Intent(HomeShopActivity.this,
							AboutOurActivity.class);
					startActivity(aboutIntent);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Supplies the five tab pages and, in setPrimaryItem, ends tracking for the page left, records
	 * the new tab, and starts that tab's loading.
	 */
	class TabPagerAdapter extends PagerAdapter {
		final HomeShopActivity activity = HomeShopActivity.this;
		/**
		 * Tracking key of the page now shown; copied from AppState.currentTab on each tab change.
		 */
		String pageKey = "homePage";

		/**
		 * 100 matches no tab, so the first setPrimaryItem call always counts as a change.
		 */
		private int lastPosition = 100;

		@Override
		public int getCount() {
			return pageViews.size();
		}

		public int getLastPosition() {
			return lastPosition;
		}

		/**
		 * Records the selected tab's name in AppState.currentTab and remembers position as
		 * lastPosition; any index outside 0 to 4 leaves currentTab unchanged.
		 */
		public void setSelectedTab(int position) {
			switch (position) {
			case 0:
				AppState.currentTab = "homePage";
				break;
			case 1:
				AppState.currentTab = "category";
				break;
			case 2:
				AppState.currentTab = "brand";
				break;
			case 3:
				AppState.currentTab = "shoppingcart";
				break;
			case 4:
				AppState.currentTab = "myCenter";
				break;
			default:
				break;
			}
			lastPosition = position;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returns the PagerAdapter default, so the pager keeps existing pages on
			// notifyDataSetChanged.
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		/**
		 * The pager calls this often during layout; the lastPosition check makes the body run once
		 * per real tab change.
		 */
		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			Log.i("setPrimaryItem", "position==" + position);
			// lastPosition still names the page being left here, so the switch below records it in
			// currentPage before setSelectedTab moves it.
			if (getLastPosition() != position) {
				// 记录离开的页面
				switch (lastPosition) {
				case 0:
					currentPage = "homePage";
					break;
				case 1:
					currentPage = "category";
					break;
				case 2:
					currentPage = "brand";
					break;
				case 3:
					currentPage = "shoppingcart";
					break;
				case 4:
					currentPage = "myCenter";
					break;
				default:
					break;
				}
				// After this call, lastPosition is the new position and AppState.currentTab names
				// the new tab.
				setSelectedTab(position);
				pageKey = AppState.currentTab;
				switch (position) {
				case 0:
					// On the first pass lastPosition is 100, currentPage stays empty, and no page
					// end is sent; the other tabs send onPageEnd without this check.
					if (!currentPage.equals("")) {
						PageTracker.getInstance().onPageEnd(currentPage,
								HomeShopActivity.this);
					}
					// 没有轮播图并且不是正在请求才会请求
					if (bannerList == null && !bannerLoading
							&& bannerStatus == 0) {
						// Both flags are set before initBanner, so later visits skip it until
						// loadBannerData clears them.
						bannerLoading = true;
						bannerStatus = 1;
						initBanner();
					}
					// 请求品牌街,没数据并且不是正在请求才会请求
					if (brandStreetList == null && !brandStreetRequested) {
						// The home tab asks for the brand street with type "1".
						brandStreetRequested = true;
						loadShopList("1", (ViewGroup) homePageView, false);
					}
					// 请求抢早报
					if (AppState.snapUpGoods == null
							&& !buyEarlyRequested) {
						// Requested only while AppState.snapUpGoods is null, which onCreate
						// ensures for a new screen.
						buyEarlyRequested = true;
						loadBuyEarly((ViewGroup) homePageView, false);
					}
					// 请求分类信息
					if (mallTypeList == null && !homeListRequested) {
						// Sets requestTag to "HomePage" so MallTypeCallback treats the reply as
						// the home hot-market data.
						homeListRequested = true;
						requestTag = "HomePage";
						loadMallTypes("", (ViewGroup) homePageView,
								false, requestTag);
					}
					// 请求商品
					if (AppState.homeGoods == null
							&& !homeGoodsRequested) {
						// Empty id, action and clicknum ask for the first page of home goods.
						homeGoodsRequested = true;
						loadHomeGoods("", "", "",
								(ViewGroup) homePageView, false);
					}

					// A new refresh listener is attached each time the home tab is selected,
					// replacing the previous one.
					homeRefreshView.setOnHeaderRefreshListener(new HomeRefreshListener(this));
					break;
				case 1:
					PageTracker.getInstance().onPageEnd(currentPage,
							HomeShopActivity.this);
					// 请求分类信息
					if (mallTypeList == null && !mallTypeRequested) {
						// First visit with no category data: the request carries a reminder string
						// as its returnType and the "MallType" tag.
						mallTypeRequested = true;
						requestTag = "MallType";
						loadMallTypes(
								getResources().getString(
										R.string.toast_reminder_colourful6),
								(ViewGroup) categoryPageView, false,
								requestTag);
					} else if (mallTypeList != null && mallTypeList.size() != 0) {
						// The first visit with data builds the adapter and loads the
						// sub-categories of the first parent; later visits only refresh the list.
						if (categoryAdapter == null) {
							categoryAdapter = new CategoryAdapter(
									HomeShopActivity.this, mallTypeList);
							categoryListView.setAdapter(categoryAdapter);
							// 初始显示右侧第一个分类
							loadCategoryGoods(true,
									mallTypeList.get(0).get("id").toString());
						} else {
							categoryAdapter.notifyDataSetChanged();
						}
						// The item click listener is attached again on each visit with data.
						categoryListView.setOnItemClickListener(new CategoryListClickListener(this));
					} else {
						// Data arrived but was empty: request it again with the same tag and
						// message.
						mallTypeRequested = true;
						requestTag = "MallType";
						loadMallTypes(
								getResources().getString(
										R.string.toast_reminder_colourful6),
								(ViewGroup) categoryPageView, false,
								requestTag);
					}
					break;
				case 2:
					PageTracker.getInstance()
							.onPageEnd(currentPage, HomeShopActivity.this);
					// The recommendation is fetched off the UI thread, only until one non-empty
					// result has marked brandRecommendReady as true.
					if (!brandRecommendReady) {
						// A new thread is started on each brand-tab visit until a non-empty
						// recommendation has arrived.
						new BrandRecommendThread().start();
					}
					if (AppState.brandShops == null
							&& (!brandRequested)) {
						// 请求品牌店铺
						brandRequested = true;
						// Type "0" with empty uid and action is the brand tab's first shop list.
						loadShopListByType("0", "", "",
								(ViewGroup) brandPageView, false);
					}
					// A new refresh listener is attached each time the brand tab is selected,
					// replacing the previous one.
					brandRefreshView.setOnHeaderRefreshListener(new ShopRefreshListener(this));
					break;
				case 3:
					// 购物车
					PageTracker.getInstance()
							.onPageEnd(currentPage, HomeShopActivity.this);
					// The cart is reloaded on every visit to this tab, after its caches are
					// emptied, so changes made on other screens show.
					if (AppState.userInfo != null && AppState.userInfo.get("token") != null
							&& AppState.userInfo.get("token").length() != 0) {
						AppState.cartItems = null;
						AppState.checkedStates = null;
						AppState.selectedItems = null;
						AppState.checkedStates = new HashMap<>();
						AppState.selectedItems = new HashMap<>();
						loadShoppingCart("", (ViewGroup) cartPageView, false);
					} else {
						cartEditorBtn.setVisibility(View.GONE);
						cartListView.setVisibility(View.GONE);
						cartEmptyLay.setVisibility(View.VISIBLE);
					}
					break;
				case 4:
					PageTracker.getInstance().onPageEnd(currentPage,
							HomeShopActivity.this);
					// 已登录时请求订单状态信息
					if (AppState.userInfo != null && AppState.userInfo.get("token") != null
							&& AppState.userInfo.get("token").length() != 0
							&& orderStatus == null && !orderStatusRequested) {
						orderStatusRequested = true;
						loadOrderStatus((ViewGroup) myCenterPageView,
								false);
					}
					break;
				default:
					break;
				}
				// Starts tracking the newly shown page under the tab name just stored in pageKey.
				PageTracker.getInstance().onPageStart(pageKey,
						HomeShopActivity.this);
			}
		}
	}

}
