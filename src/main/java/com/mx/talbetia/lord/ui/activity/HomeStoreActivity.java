/*
 * Shows one store in three swipeable pages inside a ViewPager: a home page (store header, event
 * poster, weekly picks, category strip and a new-goods list), an all-goods list, and a
 * contact/introduction page. onCreate clears the two goods caches in AppState, builds each page's
 * views and click listeners, then installs StorePagerAdapter. Its setPrimaryItem starts the
 * network requests for whichever page becomes current, and the *Requested flags stop duplicate
 * requests. Each request is a JSON map with "request" and "param" keys, passed to a task whose
 * callback is constructed with this activity. Both pages read the shared storeInfo and collected
 * state.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.net.http.ApiClient;
import com.mx.talbetia.lord.task.collection.DeleteCollectionTask;
import com.mx.talbetia.lord.task.collection.FavoriteTask;
import com.mx.talbetia.lord.task2.GetStoreAllgoodsListTask;
import com.mx.talbetia.lord.task2.StoreInformationTask;
import com.mx.talbetia.lord.task2.GetStoreBabyCategoryListTask;
import com.mx.talbetia.lord.task2.StoreRecommendTask;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.talbetia.sdk.stats.PageTracker;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商城首页
 *
 */
@SuppressLint("ResourceAsColor")
public class HomeStoreActivity extends BaseActivity implements OnClickListener {

	
	/**
	 * Pages sit in pageViews order: 0 home, 1 all goods, 2 contact. Tab indices, openSection(1)
	 * and the setPrimaryItem switch all rely on this numbering.
	 */
	private ViewPager pager ;
	/**
	 * The three tab labels; highlightTab gives at most one of them the highlight colour.
	 */
	private TextView storeTitle;
	private TextView storeTitle2;
	private TextView storeTitle3;
	
	/**
	 * setPrimaryItem sets this from the tab selected before the change, then calls selectTab, so
	 * it holds the key of the page being left. Example: swiping from home (0) to all goods (1)
	 * sets it to "storehome".
	 */
	private String currentPageKey = "";
	
	/**
	 * Built once in setupPager; the adapter adds and removes these same View objects, so each page
	 * keeps its state across swipes.
	 */
	private ArrayList<View> pageViews;
	
	//首页
	private View homePageView;
	/**
	 * Each page inflates its own title bar with the ids left_return_btn and title_name, so every
	 * lookup is scoped to that page's root view.
	 */
	private RelativeLayout homeReturnLay;
	private TextView homeTitle;
	
		
	/**
	 * Footer row of the home list; it is hidden each time the home page becomes current.
	 */
	LinearLayout loadingLay ;
	TextView noGoodsText;
	
	/**
	 * 首页listview
	 */
	ListView  homeListView ;
	
	/**
	 * 下拉刷新view
	 */
	NewPullToRefreshView homeRefresh;
	

	/**
	 * Added to the home list as a header view so the store header scrolls with the goods.
	 */
	private View headerView;
	/**
	 * Inflated separately from the all-goods footer, because one View can only sit in one parent
	 * list.
	 */
	private View loadingView;
	
	ImageView headerImage;
	ImageView headerLogo;
	TextView  headerName;
	TextView headerFans;
	TextView headerCollection;
	
	/**
	 * Copied into the home title once in initHomePage, so onCreate must set it before that call.
	 * It stays "" when the intent has no usable extra.
	 */
	private String storeName = "";
	
	//是否已收藏店铺
	private boolean collected = false;
	
	//商城首页头部TIP LAYOUT
	private RelativeLayout  headerAllbabyLay;
	/**
	 * Home header shortcut rows; their HomeClickListener actions route to openSection 1 to 4.
	 */
	private RelativeLayout headerNewLay;
	private RelativeLayout headerDiscountLay;
	private RelativeLayout headerBroadcastLay;
	
	TextView headerAllbaby;
	TextView headerNew;
	TextView headerDiscount;
	TextView headerBroadcast;
	
	//分类集合
	LinearLayout  categoryGallery;
	
	RelativeLayout todaysRecommendationLay;
	RelativeLayout categoryLay;
	TextView recommendedName;
	
	
	//商品
	RelativeLayout recommendGoodsLay;
	/**
	 * The three recommendation slots, each filled through bindRecommendGoods with its own index.
	 */
	RelativeLayout recommendGoodsLay2;
	RelativeLayout recommendGoodsLay3;
	ImageView  recommendGoodsImage;
	ImageView recommendGoodsImage2;
	ImageView recommendGoodsImage3;
	TextView recommendGoodsContent;
	TextView recommendGoodsContent2;
	TextView recommendGoodsContent3;
	TextView  recommendGoodsPrice;
	TextView  recommendGoodsPrice2;
	TextView recommendGoodsPrice3;
		
	//活动海报
	private RelativeLayout eventPicTitle;
	/**
	 * Clicking the poster opens MallEventActivity only when eventInfo carries a non-empty "id".
	 */
	private ImageView eventPic;
	
	//联系店家页面
	private View contactSellerView;
	
	/**
	 * Return control on the contact page; it finishes the activity just like the other two pages'
	 * return controls.
	 */
	private RelativeLayout contactReturnLay;
	private TextView contactTitle;
	
	/**
	 * Contact-page copies of the store header fields. They are bound from the same storeInfo map
	 * as the home header, but only when page 2 becomes current.
	 */
	ImageView contactLogo;
	TextView contactName;
	TextView contactCollection;
	TextView contactFansNum;
	
	/**
	 * Counter texts on the contact page, filled with the same "goods", "newIn", "discount" and
	 * "news" values as the home header.
	 */
	TextView sellerAllbaby;
	TextView sellerNew;
	TextView sellerDiscount;
	TextView sellerBroadcast;
	
	private RelativeLayout sellerAllbabyLay;
	private RelativeLayout sellerNewLay;
	private RelativeLayout sellerDiscountLay;
	private RelativeLayout sellerBroadcastLay;
	
	/**
	 * Filled only in setPrimaryItem case 2 from the "info", "address", "phone" and "app_name"
	 * entries of storeInfo.
	 */
	TextView introduceContent;
	TextView introduceAddress;
	TextView shopkeeperName;
	/**
	 * The dial click reads the number back from this view's text, so only a number that has
	 * already been displayed can be dialled.
	 */
	TextView servicePhone;
	/**
	 * Each of the three contact icons gets its own SellerClickListener action code.
	 */
	private ImageView shopkeeperLogo;
	private ImageView servicePhoneLogo;
	private ImageView qrcodeLogo;
	
	//全部商品页面
	private View allGoodsView;
	/**
	 * Return control of the all-goods page, wired to HomeAllGoodsReturnClick.
	 */
	private RelativeLayout allGoodsReturnLay;
	private TextView  allGoodsTitle;

	/**
	 * List of the all-goods page; it has no header and a single loading footer.
	 */
	ListView  allGoodsListView;
	
	NewPullToRefreshView allGoodsRefresh;
	
	GoodsListAdapter allGoodsAdapter;
	/**
	 * Loading footer for the all-goods list; it is hidden each time page 1 becomes current.
	 */
	private View allGoodsLoadingView;
	LinearLayout allGoodsLoadingLay;
	TextView allGoodsNoGoods;
	
	//店铺数据
	LinkedTreeMap<String, Object>  storeInfo = null;
	
	//店铺本周上新数据
	ArrayList<LinkedTreeMap<String, Object>>  weekGoods = null;
	
	//商城首页海报信息
	LinkedTreeMap<String, Object> eventInfo = null;
	
	//店铺分类数据
	ArrayList<LinkedTreeMap<String, Object>> categories = null;
	
	//访问网络标识
	boolean storeInfoRequested = false;
	/**
	 * Each flag is set to true just before its request is sent, so repeated setPrimaryItem passes
	 * do not send the same request twice while a result is pending.
	 */
	boolean eventRequested = false;
	boolean weekRequested = false;
	boolean categoriesRequested = false;
	boolean newGoodsRequested = false;
	
	boolean pendingLoad = true;
	
	
	/**
	 * Guards the GLIST request together with AppState.allGoodsCache. Both must be clear before the
	 * all-goods page asks for data.
	 */
	boolean allGoodsRequested = false;
	
	GoodsListAdapter newGoodsAdapter;
	
	/**
	 * Either "storehome" or "contactseller". It tells loadStoreInfo's callback and toggleFavorite
	 * which page's views to refresh. onRestart reuses the last value.
	 */
	String pageType;
	
	boolean allGoodsFirst = true;
	
	//列表是否还有数据可加载
	boolean newGoodsHasData = false;
	boolean allGoodsHasData = false;
	
	/**
	 * Order matters: initTitleTabs finds the pager, storeName must be set before initHomePage
	 * copies it, and setupPager needs all three page views. Clearing both AppState caches first
	 * makes each opening of a store fetch its lists again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_store);
		
		//每次初始化缓存
		AppState.allGoodsCache = null;
		AppState.newGoodsCache = null;
		
		initTitleTabs();
		// Keeps the default "" title when the "store_name" extra is absent or empty.
		String storeNameStr = this.getIntent().getStringExtra("store_name");
		if (storeNameStr != null && !storeNameStr.equals("") && storeNameStr.length() != 0) {
			this.storeName = storeNameStr;
		}
		initHomePage();
		initAllGoodsPage();
		initContactPage();
		setupPager();
	}
	
	/**
	 * getItemPosition keeps the default, so the pager keeps its existing page views. If
	 * setPrimaryItem runs again for the same page, the selectedTab check makes it skip all
	 * loading.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		//刷新Pager
		pager.getAdapter().notifyDataSetChanged();
	}
    
	//从其他页面返回时重新加载店铺数据
	@Override
	protected void onRestart() {
		// Requests store info with no container view and with the loading indicator on. Favourite
		// changes made on another screen, such as after logging in, then show on return.
		super.onRestart();
		//重新请求数据
		this.loadStoreInfo(this,null,true,this.pageType);
	}
    
	/**
	 * The first tab starts highlighted with the same colour highlightTab uses, matching the
	 * pager's initial item 0.
	 */
	private void initTitleTabs() {
		this.pager = (ViewPager)this.findViewById(R.id.store_pager);
		this.storeTitle = (TextView)this.findViewById(R.id.store_title);
		this.storeTitle.setTextColor(0xff66d5de);
		this.storeTitle.setFocusable(true);
		this.storeTitle2 = (TextView)this.findViewById(R.id.store_title2);
		this.storeTitle3 = (TextView)this.findViewById(R.id.store_title3);
		
		// Each listener keeps its own tab index; the index is also the pager position.
		this.storeTitle.setOnClickListener(new TabClickListener(0));
		this.storeTitle2.setOnClickListener(new TabClickListener(1));
		this.storeTitle3.setOnClickListener(new TabClickListener(2));
	}
	
	/**
	 * Resets all three labels to font_color, then colours the one at tabIndex. Any index outside
	 * 0..2 leaves all three plain.
	 */
	private void highlightTab(int tabIndex) {
		storeTitle.setTextColor(getResources().getColor(R.color.font_color));
		storeTitle2.setTextColor(getResources().getColor(R.color.font_color));
		storeTitle3.setTextColor(getResources().getColor(R.color.font_color));
		switch (tabIndex) {
			case 0:
				storeTitle.setTextColor(0xff66d5de);
				break;
			case 1:
				storeTitle2.setTextColor(0xff66d5de);
				break;
			case 2:
				storeTitle3.setTextColor(0xff66d5de);
				break;
		}
	}
	
	/**
	 * Inflates the page, header and footer separately, then adds the header and footer to the
	 * list. This runs in onCreate, before any request can return data for the list.
	 */
	private void initHomePage() {
		LayoutInflater lf = this.getLayoutInflater();
		this.homePageView = lf.inflate(R.layout.store_home_page, null);
		this.headerView = lf.inflate(R.layout.storehome_headlan, null);
		this.loadingView = lf.inflate(R.layout.loading_lay, null);
		
		// Scoped to homePageView because the other two pages reuse the same ids.
		this.homeReturnLay = (RelativeLayout) homePageView.findViewById(R.id.left_return_btn);
		this.homeReturnLay.setVisibility(View.VISIBLE);
		this.homeTitle = (TextView) homePageView.findViewById(R.id.title_name);
		this.homeTitle.setVisibility(View.VISIBLE);
		// storeName is read here only once; later changes to the field do not reach the title.
		this.homeTitle.setText(this.storeName);
		
		
		loadingLay = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);
		
		this.homeListView = (ListView)homePageView.findViewById(R.id.storehome_lay_list);
		this.homeRefresh = (NewPullToRefreshView)homePageView.findViewById(R.id.storehome_PullToRefreshView);
		this.homeListView.addHeaderView(headerView);
		this.homeListView.addFooterView(loadingView);
		// The scroll listener is given this activity, so it can reach the home list's state and
		// loaders.
		this.homeListView.setOnScrollListener(new StoreScrollListener(this));
			
		headerImage = (ImageView) headerView.findViewById(R.id.storehome_header_imag);
		headerLogo = (ImageView)headerView.findViewById(R.id.storehome_header_log);
		headerName = (TextView)headerView.findViewById(R.id.storehome_header_name);
		headerFans = (TextView)headerView.findViewById(R.id.storehome_header_fans);
		headerCollection = (TextView)headerView.findViewById(R.id.storehome_collection);
		headerAllbabyLay = (RelativeLayout) headerView.findViewById(R.id.storehome_header_allbaby_lay);
		headerNewLay = (RelativeLayout) headerView.findViewById(R.id.storehome_header_new_lay);
		headerDiscountLay = (RelativeLayout) headerView.findViewById(R.id.storehome_header_discount_lay);
		headerBroadcastLay = (RelativeLayout) headerView.findViewById(R.id.storehome_header_broadcast_lay);
		 
		headerAllbaby = (TextView)  headerView.findViewById(R.id.storehome_header_allbaby);
		headerNew =  (TextView)  headerView.findViewById(R.id.storehome_header_new);
		headerDiscount =  (TextView)  headerView.findViewById(R.id.storehome_header_discount);
		headerBroadcast =  (TextView)  headerView.findViewById(R.id.storehome_header_broadcast);
		
	      //海报事件
		eventPicTitle = (RelativeLayout)headerView.findViewById(R.id.event_pic_title);
		
		eventPic = (ImageView)headerView.findViewById(R.id.event_pic);
		
		todaysRecommendationLay = (RelativeLayout) headerView.findViewById(R.id.todays_recommendation_lay);
		
		recommendGoodsLay = (RelativeLayout) headerView.findViewById(R.id.recommend_goods_lay);
		recommendGoodsLay2 = (RelativeLayout) headerView.findViewById(R.id.recommend_goods_lay2);
		recommendGoodsLay3 = (RelativeLayout) headerView.findViewById(R.id.recommend_goods_lay3);
		
		recommendGoodsImage = (ImageView) headerView.findViewById(R.id.recommend_goods_imag);
		recommendGoodsImage2 = (ImageView) headerView.findViewById(R.id.recommend_goods_imag2);
		recommendGoodsImage3 = (ImageView) headerView.findViewById(R.id.recommend_goods_imag3);
		
		recommendGoodsContent = (TextView) headerView.findViewById(R.id.recommend_goods_content);
		recommendGoodsContent2 = (TextView) headerView.findViewById(R.id.recommend_goods_content2);
		recommendGoodsContent3 = (TextView) headerView.findViewById(R.id.recommend_goods_content3);
		
		recommendGoodsPrice = (TextView) headerView.findViewById(R.id.recommend_goods_price);
		recommendGoodsPrice2 = (TextView) headerView.findViewById(R.id.recommend_goods_price2);
		recommendGoodsPrice3 = (TextView) headerView.findViewById(R.id.recommend_goods_price3);
		
		categoryLay = (RelativeLayout) headerView.findViewById(R.id.category_lay);
		categoryGallery = (LinearLayout) headerView.findViewById(R.id.storehome_category_gallery);
		recommendedName  = (TextView) headerView.findViewById(R.id.storehome_recommended_name);
		
		// Each HomeClickListener carries one action constant, and its onClick switches on that
		// constant. One listener class serves every home control.
		homeReturnLay.setOnClickListener(new HomeClickListener(HomeReturnClick));
		headerCollection.setOnClickListener(new HomeClickListener(HomeCollectionClick));
		headerAllbabyLay.setOnClickListener(new HomeClickListener(HomeAllbabyClick));
		headerNewLay.setOnClickListener(new HomeClickListener(HomeNewClick));
		headerDiscountLay.setOnClickListener(new HomeClickListener(HomeDiscountClick));
		headerBroadcastLay.setOnClickListener(new HomeClickListener(HomeBroadcastClick));
		eventPic.setOnClickListener(new HomeClickListener(HomeEventPicClick));
	}
	
	/**
	 * Builds a STOREINFO request for AppConfig.storeUid. The user's token is included when logged
	 * in, and "" is sent otherwise, so the answer can report the collect state per user. vg and
	 * showLoading go to the task. pageType goes to the callback so the result is bound to the page
	 * that asked.
	 */
	public void loadStoreInfo(Context context,ViewGroup vg,boolean showLoading,final String pageType) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid", AppConfig.MID_PARAM);
		param.put("uid", AppConfig.storeUid);
		// The token is sent only when userInfo exists and holds a non-empty token.
		if(AppState.userInfo != null && AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0){
			param.put("token", AppState.userInfo.get("token"));
		}else{
			param.put("token", "");
		}

		HashMap<String,Object> postData = new HashMap<String,Object>();
		postData.put("request", "STOREINFO");
		postData.put("param", param);
		
		String requestJson = JsonUtil.toJson(postData);
		
		StoreInformationTask task = new StoreInformationTask("",context,vg,requestJson,showLoading);
		task.execute(new StoreInfoCallback(this,task,pageType,context));
	}
	
	/**
	 * Shared by the home header and the contact page; the caller picks the target views. Each text
	 * is overwritten only when its value is present and non-empty, so earlier text stays
	 * otherwise. The "collect" entry also sets collected, which the next toggleFavorite call
	 * reads.
	 */
	public void bindStoreInfo(ImageView logo,TextView name,TextView fans,TextView allbaby,
			TextView newIn,TextView discount,TextView broadcast,TextView collection,
			LinkedTreeMap<String, Object> store) {
		if(store == null || store.size() == 0 || store.equals("")){
			return ;
		}
		// The logo is loaded with FIT_CENTER through loadImage; a missing or empty "pic" leaves
		// the current image.
		if(store.get("pic") != null && !store.get("pic").equals("") && store.get("pic").toString().length() != 0){
			this.loadImage(store.get("pic").toString(), logo, ScaleType.FIT_CENTER);
		}
		if(store.get("app_name") != null && !store.get("app_name").equals("") && store.get("app_name").toString().length() != 0){
			name.setText(store.get("app_name").toString());
		}
		if(store.get("fans") != null && !store.get("fans").equals("") && store.get("fans").toString().length() != 0){
			fans.setText(store.get("fans").toString());
		}
		if(store.get("goods") != null && !store.get("goods").equals("") && store.get("goods").toString().length() != 0){
			allbaby.setText(store.get("goods").toString());
		}
		if(store.get("newIn") != null && !store.get("newIn").equals("") && store.get("newIn").toString().length() != 0){
			newIn.setText(store.get("newIn").toString());
		}
		if(store.get("discount") != null && !store.get("discount").equals("") && store.get("discount").toString().length() != 0){
			discount.setText(store.get("discount").toString());
		}
		if(store.get("news") != null && !store.get("news").equals("") && store.get("news").toString().length() != 0){
			broadcast.setText(store.get("news").toString());
		}
		
		// Only the exact string "Y" counts as collected. A missing value, "N" or any other value
		// shows the focus_on style and sets collected to false.
		if(store.get("collect") != null && !store.get("collect").equals("") && store.get("collect").toString().length() != 0 && store.get("collect").toString().equals("Y")){//收藏状态
			collected = true;
			// setCompoundDrawables draws a drawable at its bounds, so the bounds are set to its
			// minimum size first; without them the icon would not show.
			Drawable img = getResources().getDrawable(R.drawable.haveyes);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			collection.setCompoundDrawables(img, null, null, null);
			
			collection.setText(this.getResources().getString(R.string.already_collected));
			collection.setTextColor(0xff838281);
			collection.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner4));
		}else{
			collected = false;
			Drawable img = getResources().getDrawable(R.drawable.focuson);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			collection.setCompoundDrawables(img, null, null, null);
			
			collection.setText(this.getResources().getString(R.string.focus_on));
			collection.setTextColor(0xffffffff);
			collection.setBackgroundDrawable(getResources().getDrawable(R.drawable.ellipse_red_background_bg2));
		}
	}
	
	/**
	 * Runs on the calling thread and returns the raw SACT answer. The poster block is hidden for
	 * every failure path: no answer, no code, a code other than 1000, or a result with no
	 * "picture".
	 */
	public String loadEventInfo() {
		
		String jsonInfo = ApiClient.requestSact();
		// The event poster comes from the SACT answer for this store. With no answer, the poster
		// block is hidden.
		if((jsonInfo == null || jsonInfo.equals(""))){
			this.eventPicTitle.setVisibility(View.GONE);
		}else{
			// Parses into a map through the EventResponseType token; JSON numbers in such maps
			// arrive as Double.
			HashMap<String,Object> jsonDatas = JsonUtil.fromJson(jsonInfo,new EventResponseType(this));
			// The code is read through Double because of that parsing. Example: code 1000 arrives
			// as 1000.0, intValue gives 1000, and the poster is shown; a code of 1001 hides it.
			if(jsonDatas == null || jsonDatas.get("code") == null || jsonDatas.get("code").equals("") ||
					(Double.valueOf(jsonDatas.get("code").toString())).intValue() != 1000){
				this.eventPicTitle.setVisibility(View.GONE);
			}else{
				// The "result" object replaces eventInfo in both branches below, so eventInfo
				// always ends as the newest result.
				LinkedTreeMap<String, Object> eventMap = (LinkedTreeMap<String, Object>) jsonDatas.get("result");
				if(this.eventInfo == null){
					this.eventInfo = eventMap;
				}else{
					this.eventInfo.remove(this.eventInfo);
					this.eventInfo = eventMap;
				}
				// An empty result map hides the poster, and eventInfo stays as that empty map.
				if(this.eventInfo == null || this.eventInfo.size() == 0 || this.eventInfo.equals("")){
					this.eventPicTitle.setVisibility(View.GONE);
				}else{
					// The poster image is stretched with FIT_XY to fill the block.
					if(this.eventInfo.get("picture") == null || this.eventInfo.get("picture").equals("")){
						this.eventPicTitle.setVisibility(View.GONE);
					}else{
						this.eventPicTitle.setVisibility(View.VISIBLE);
						this.loadImage(this.eventInfo.get("picture").toString(), this.eventPic,ScaleType.FIT_XY);
					}
				}
			}
		}
		this.eventRequested = false;
		return jsonInfo;
	}
	
	/**
	 * Sends a WEEK request with only the store uid; no token or mid is sent.
	 */
	public void loadWeekGoods(Context context,ViewGroup vg,boolean showLoading) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", AppConfig.storeUid);
		
		HashMap<String,Object> postData = new HashMap<String,Object>();
		postData.put("request", "WEEK");
		postData.put("param", param);
		
		String requestJson = JsonUtil.toJson(postData);
		
		StoreRecommendTask task = new StoreRecommendTask("",context,vg,requestJson,showLoading);
		task.execute(new WeekGoodsCallback(this,task,context));
	}
	
	/**
	 * Shows one recommendation slot. The layout is made visible before the empty check, so a slot
	 * appears even when the list is empty. index must be below goods.size(), since
	 * goods.get(index) is called directly. The click listener is set only when the list has
	 * entries.
	 */
	public void bindRecommendGoods(Context context,int index,ImageView imgView,
			TextView content,TextView price,RelativeLayout layout,
			ArrayList<LinkedTreeMap<String, Object>> goods) {
		layout.setVisibility(View.VISIBLE);
		if(goods == null || goods.size() == 0 || goods.equals("")){
			return ;
		}
		if(goods.get(index).get("picture") != null && !goods.get(index).get("picture").equals("") && goods.get(index).get("picture").toString().length() != 0){
			this.loadImage(goods.get(index).get("picture").toString(), imgView,ScaleType.FIT_CENTER);
		}
		if(goods.get(index).get("name") != null && !goods.get(index).get("name").equals("") && goods.get(index).get("name").toString().length() != 0){
			content.setText(goods.get(index).get("name").toString());
		}
		//先判断dprice参数 再判断price参数
		if(goods.get(index).get("dprice") != null && !goods.get(index).get("dprice").equals("") && goods.get(index).get("dprice").toString().length() != 0
				&& Float.parseFloat(goods.get(index).get("dprice").toString()) != 0.0f){
			price.setText(context.getResources().getString(R.string.currency_symbol)+""+goods.get(index).get("dprice").toString());
		}else if(goods.get(index).get("price") != null && goods.get(index).get("price").toString().length() != 0 && !goods.get(index).get("price").toString().equals("")){
			price.setText(context.getResources().getString(R.string.currency_symbol)+""+goods.get(index).get("price").toString());
		}
		// The listener keeps the whole list and the index, so the item is looked up when clicked.
		layout.setOnClickListener(new GoodsItemClickListener(this,goods,index,layout,context));
	}
	
	/**
	 * Sends a STORETYPE request for the store's categories; the result goes to CategoryCallback.
	 */
	public void loadCategories(Context context,ViewGroup vg,boolean showLoading) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", AppConfig.storeUid);
		
		HashMap<String,Object> postData = new HashMap<String,Object>();
		postData.put("request", "STORETYPE");
		postData.put("param", param);
		
		String requestJson = JsonUtil.toJson(postData);
		
		GetStoreBabyCategoryListTask task = new GetStoreBabyCategoryListTask("",context,vg,requestJson,showLoading);
		task.execute(new CategoryCallback(this,task,context));
	}
	
	/**
	 * Clears the container first, so each call replaces the strip instead of appending. categories
	 * must not be null, because the loop reads its size before any check. Items are inflated with
	 * attachToRoot false and added afterwards, so the container's layout params apply.
	 */
	public void fillCategoryGallery(Context context,ArrayList<LinkedTreeMap<String, Object>> categories,LinearLayout container) {
		container.removeAllViews();
		LayoutInflater lf = LayoutInflater.from(context);
		for(int i = 0; i < categories.size(); i++){
			View frameView = lf.inflate(R.layout.storehome_category_lay_scroll_item, container,false);
			
			RelativeLayout  itemLayout = (RelativeLayout)frameView.findViewById(R.id.storehome_category_scroll_item_lay);
			ImageView image = (ImageView)frameView.findViewById(R.id.storehome_category_gallery_image);
			TextView text = (TextView)frameView.findViewById(R.id.storehome_category_gallery_text);
			if(categories != null && categories.size() != 0 && categories.get(i).get("picture") != null && !categories.get(i).get("picture").equals(""
					) && categories.get(i).get("picture").toString().length() != 0){
				this.loadImage(categories.get(i).get("picture").toString(), image,ScaleType.FIT_CENTER);
			}
			if(categories != null && categories.size() != 0 && categories.get(i).get("name") != null && !categories.get(i).get("name").equals("") && categories.get(i).get("name").toString().length() != 0){
				text.setText(categories.get(i).get("name").toString());
			}
			// Each item listener keeps the list and its own index i.
			itemLayout.setOnClickListener(new BabyCategoryClickListener(this,categories,i,frameView,context));
			container.addView(frameView);
		}
	}
	
	/**
	 * Section 1 switches this pager to the all-goods page in place. Sections 2 and 3 open
	 * ProductListActivity, told apart by the FROM_LAY extra, and section 4 opens
	 * MessageBoxActivity. Any other value does nothing.
	 */
	public void openSection(int section){
		switch(section){
			case 1://全部商品
				this.pager.setCurrentItem(1);
				this.highlightTab(1);
				break;
			case 2://新品
				Intent newProducts = new Intent();
				newProducts.setClass(HomeStoreActivity.this, ProductListActivity.class);
				newProducts.putExtra("FROM_LAY", "store_new_product");
				startActivity(newProducts);
				break;
			case 3://特价
				Intent disProducts = new Intent();
				disProducts.setClass(HomeStoreActivity.this, ProductListActivity.class);
				disProducts.putExtra("FROM_LAY", "store_discount_product");
				startActivity(disProducts);
				break;
			case 4://消息
				Intent message = new Intent();
				message.setClass(HomeStoreActivity.this,MessageBoxActivity.class);
				message.putExtra("FROM_LAY", "store_message");
				startActivity(message);
				break;
		}
	}
	
	/**
	 * 处理收藏
	 * @param hasFav
	 */
	public void toggleFavorite(boolean hasFav,final String pageType){
		// hasFav is the current collected state, so true means the favorite is removed. Removal is
		// sent from the home page and the contact page.
		if(hasFav){//取消收藏
			// Removal is sent only for these two page types; any other pageType with hasFav true
			// sends nothing.
			if(pageType.equals("storehome") || pageType.equals("contactseller")){
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("mid", AppConfig.MID_PARAM);
				param.put("oid", AppConfig.storeUid);//为店铺,此字段为uid
				param.put("type", "2");//2-店铺
				param.put("token",AppState.userInfo.get("token"));
				
				HashMap<String,Object> postData = new HashMap<String,Object>();
				postData.put("request", "FAVDEL");
				postData.put("param", param);
				String requestJson = JsonUtil.toJson(postData);
				DeleteCollectionTask task = new DeleteCollectionTask("",this,null,requestJson);
				// Removal and addition use different callbacks: StoreUnfavoriteCallback here,
				// StoreReloadCallback for additions. Both receive pageType.
				task.execute(new StoreUnfavoriteCallback(this,pageType));
			}
		}else{//添加收藏
			// Adding needs a logged-in token; without one the login screen opens with "from" set
			// and no request is sent.
			if(AppState.userInfo != null && AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0){
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("mid", AppConfig.MID_PARAM);
				param.put("oid", AppConfig.storeUid);//为店铺,此字段为uid
				param.put("type", "2");//2-店铺
				param.put("token",AppState.userInfo.get("token"));
				
				HashMap<String,Object> postData = new HashMap<String,Object>();
				postData.put("request", "AFAV");
				postData.put("param", param);
				String requestJson = JsonUtil.toJson(postData);
				FavoriteTask task = new FavoriteTask("",this,null,requestJson);
				task.execute(new StoreReloadCallback(this,pageType));
			}
			else{
				//如果未登录 则跳转登录页面
				Intent login = new Intent(this,LoginActivity.class);
				login.putExtra("from", "HomeStoreActivity");
				startActivity(login);
			}
		}
	}
	
	/**
	 * The all-goods page has a fixed title and no header view; its list gets only the loading
	 * footer and a scroll listener.
	 */
	private void initAllGoodsPage(){
		LayoutInflater lf = this.getLayoutInflater();
		this.allGoodsView = lf.inflate(R.layout.store_all_goods,null);
		this.allGoodsReturnLay = (RelativeLayout) allGoodsView.findViewById(R.id.left_return_btn);
		this.allGoodsReturnLay.setVisibility(View.VISIBLE);
		this.allGoodsTitle = (TextView) allGoodsView.findViewById(R.id.title_name);
		this.allGoodsTitle.setVisibility(View.VISIBLE);
		this.allGoodsTitle.setText(getResources().getString(R.string.all_goods));
		this.allGoodsReturnLay.setOnClickListener(new HomeClickListener(HomeAllGoodsReturnClick));
		
		this.allGoodsLoadingView = lf.inflate(R.layout.loading_lay,null);
		allGoodsLoadingLay = (LinearLayout) allGoodsLoadingView.findViewById(R.id.loading_lay);
		allGoodsNoGoods = (TextView) allGoodsLoadingView.findViewById(R.id.noGoods);
		
		this.allGoodsRefresh = (NewPullToRefreshView) allGoodsView.findViewById(R.id.allgoods_PullToRefreshView);
		this.allGoodsListView = (ListView) allGoodsView.findViewById(R.id.store_allgoods_listview);
		this.allGoodsListView.addFooterView(allGoodsLoadingView);
		// The scroll listener is given this activity, which the all-goods list's paging code can
		// then reach.
		this.allGoodsListView.setOnScrollListener(new StoreGoodsScrollListener(this));
	}
	
	/**
	 * 加载商品列表
	 */
	public void loadGoodsList(Context context,String lastId,String direction,String request,ViewGroup vg,boolean showLoading){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", AppConfig.storeUid);//用户id
		param.put("mid", AppConfig.MID_PARAM);
		param.put("id", lastId);
		param.put("action", direction);
		
		
		HashMap<String,Object> postData = new HashMap<String,Object>();
		postData.put("request", request);
		postData.put("param", param);
		String requestJson = JsonUtil.toJson(postData);
		
		
		GetStoreAllgoodsListTask task = new GetStoreAllgoodsListTask("",context,vg,request,requestJson,showLoading);
		task.execute(new GoodsListCallback(this,request,context,task,showLoading));
	}
	
	/**
	 * Fills the contact page's static parts only; store data is bound later, when page 2 becomes
	 * current.
	 */
	private void initContactPage() {
		LayoutInflater lf = this.getLayoutInflater();
		this.contactSellerView = lf.inflate(R.layout.store_contactseller,null);
		
		this.contactReturnLay = (RelativeLayout) contactSellerView.findViewById(R.id.left_return_btn);
		this.contactReturnLay.setVisibility(View.VISIBLE);
		this.contactTitle = (TextView) contactSellerView.findViewById(R.id.title_name);
		this.contactTitle.setVisibility(View.VISIBLE);
		this.contactTitle.setText(getResources().getString(R.string.shop_introduction));
		
		this.contactLogo = (ImageView)contactSellerView.findViewById(R.id.store_contactseller_header_log);
		this.contactName = (TextView)contactSellerView.findViewById(R.id.store_contactseller_header_name);
		this.contactCollection = (TextView)contactSellerView.findViewById(R.id.store_collection);
		this.contactFansNum = (TextView)contactSellerView.findViewById(R.id.store_header_fans_num);
		
		this.sellerAllbaby = (TextView) contactSellerView.findViewById(R.id.store_contactseller_allbaby);
		this.sellerNew = (TextView) contactSellerView.findViewById(R.id.store_contactseller_new);
		this.sellerDiscount = (TextView) contactSellerView.findViewById(R.id.store_contactseller_discount);
		this.sellerBroadcast = (TextView) contactSellerView.findViewById(R.id.store_contactseller_broadcast);
		
		this.sellerAllbabyLay = (RelativeLayout) contactSellerView.findViewById(R.id.store_contactseller_allbaby_lay);
		this.sellerNewLay = (RelativeLayout) contactSellerView.findViewById(R.id.store_contactseller_new_lay);
		this.sellerDiscountLay = (RelativeLayout) contactSellerView.findViewById(R.id.store_contactseller_discount_lay);
		this.sellerBroadcastLay = (RelativeLayout) contactSellerView.findViewById(R.id.store_contactseller_broadcast_lay);
		
		this.introduceContent = (TextView) contactSellerView.findViewById(R.id.store_introduce_content);
		this.introduceAddress = (TextView) contactSellerView.findViewById(R.id.store_introduce_address_content);
		this.shopkeeperName = (TextView) contactSellerView.findViewById(R.id.store_shopkeeper);
		this.shopkeeperLogo = (ImageView) contactSellerView.findViewById(R.id.store_shopkeeper_log);
		this.servicePhone = (TextView) contactSellerView.findViewById(R.id.store_service_telephone);
		servicePhoneLogo = (ImageView) contactSellerView.findViewById(R.id.store_service_telephone_log);
		// The QR click passes the store uid and app_name to BarCodeTestActivity.
		this.qrcodeLogo = (ImageView) contactSellerView.findViewById(R.id.store_qrcode_log);//二维码
		
		this.contactCollection.setOnClickListener(new SellerClickListener(SellerCollectionClick));
		this.sellerAllbabyLay.setOnClickListener(new SellerClickListener(SellerAllbabyClick));
		this.sellerNewLay.setOnClickListener(new SellerClickListener(SellerNewClick));
		this.sellerDiscountLay.setOnClickListener(new SellerClickListener(SellerDiscountClick));
		this.sellerBroadcastLay.setOnClickListener(new SellerClickListener(SellerBroadcastClick));
		this.shopkeeperLogo.setOnClickListener(new SellerClickListener(SellerShopkeeperClick));
		this.servicePhoneLogo.setOnClickListener(new SellerClickListener(SellerServicePhoneClick));
		this.qrcodeLogo.setOnClickListener(new SellerClickListener(SellerQRCodeClick));
		
		// Every contact control, including return, goes through one SellerClickListener switch.
		this.contactReturnLay.setOnClickListener(new SellerClickListener(SellerReturnClick));
	}
	
	/**
	 * The order of adds defines the page positions used everywhere else. setCurrentItem(0) leads
	 * to the first setPrimaryItem with position 0, which starts the home-page requests.
	 */
	private void setupPager() {
		this.pageViews = new ArrayList<View>();
		this.pageViews.add(homePageView);
		this.pageViews.add(allGoodsView);
		this.pageViews.add(contactSellerView);
		
		this.pager.setAdapter(new StorePagerAdapter());
		this.pager.setCurrentItem(0);
		this.pager.setOnPageChangeListener(new PageChangeListener());
	}
	
	/**
	 * selectedTab starts at 100, which matches no page, so the first setPrimaryItem call always
	 * differs and runs the loading code. pageKey stays "storehome" and is the key passed to
	 * onPageEnd on every change.
	 */
	class StorePagerAdapter extends PagerAdapter{
		final HomeStoreActivity activity = HomeStoreActivity.this;
		String pageKey = "storehome";
		private int selectedTab = 100;
		
		@Override
		public int getCount() {
			return pageViews.size();
		}
		
		public int getSelectedTab(){
			return this.selectedTab;
		}
		
		/**
		 * Publishes the page key in AppState.currentPage for other code to read. An index outside
		 * 0..2 changes only selectedTab.
		 */
		public void selectTab(int tabIndex){
			
			switch(tabIndex){
			case 0:
				AppState.currentPage = "storehome";
				break;
			case 1:
				AppState.currentPage = "allgoods";
				break;
			case 2:
				AppState.currentPage = "contactseller";
				break;
			default:
				break;
			}
			this.selectedTab = tabIndex;
		}

		/**
		 * instantiateItem returns the page View itself as the key object, so identity comparison
		 * is enough.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes by position from pageViews; the object argument is not used.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}
		
		/**
		 * Adds the stored page View to the pager and returns it as its own key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
		

		/**
		 * ViewPager calls this on layout passes, often repeatedly for the same page. The
		 * selectedTab comparison makes the body run once per actual page change: record the
		 * previous key, select the new tab, load or bind that page's data, then report the page
		 * end.
		 */
		@Override
		public void setPrimaryItem(View container, int position, Object object){
			super.setPrimaryItem(container, position, object);
			Log.i("setPrimaryItem", "position==" +position);
			
				if(this.getSelectedTab() != position){
					switch(this.selectedTab){
					case 0:
						currentPageKey = "storehome";
						break;
					case 1:
						currentPageKey = "allgoods";
						break;
					case 2:
						currentPageKey = "contactseller";
						break;
					default:
						break;
					
					}
					this.selectTab(position);
					switch(position){
					case 0:
						PageTracker.getInstance().onPageStart(currentPageKey,HomeStoreActivity.this);
						// Hides the footer's loading and no-goods states when the home page
						// becomes current.
						loadingLay.setVisibility(View.GONE);
						noGoodsText.setVisibility(View.GONE);
						
						// Requests store info only when there is no map and no request is pending.
						// Otherwise it binds the cached map; with a null map and a pending request
						// it binds nothing and waits for the callback.
						if(storeInfo == null && !storeInfoRequested){
							storeInfoRequested = true;
							
							pageType = "storehome";
							loadStoreInfo(HomeStoreActivity.this,(ViewGroup) homePageView,false,pageType);
						}else{
							pageType = "storehome";
							if(storeInfo != null && storeInfo.size() != 0){
								bindStoreInfo(headerLogo, headerName, headerFans,headerAllbaby,headerNew,headerDiscount,headerBroadcast,headerCollection,storeInfo);
								// The "brand" image fills the header banner with FIT_XY.
								if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("brand") != null && !storeInfo.get("brand").equals("")){
									loadImage(storeInfo.get("brand").toString(), headerImage, ScaleType.FIT_XY);
								}
							}
						}

						// loadEventInfo asks SACT synchronously and clears eventRequested
						// itself before it returns. A later visit with eventInfo still null
						// therefore asks again.
						if(eventInfo == null && !eventRequested){
							eventRequested = true;
							loadEventInfo();
						}
						
						// Weekly picks and categories are each fetched once per activity while
						// their lists stay null.
						if(weekGoods == null && !weekRequested){
							weekRequested = true;
							loadWeekGoods(HomeStoreActivity.this,(ViewGroup) homePageView,false);
						}

						if(categories == null && !categoriesRequested){
							categoriesRequested = true;
							loadCategories(HomeStoreActivity.this,(ViewGroup) homePageView,false);
						}

						// The new-goods list is cached in AppState and cleared in onCreate, so it
						// is requested once per store visit.
						if(AppState.newGoodsCache == null && !newGoodsRequested){
							newGoodsRequested = true;
							// Id "0" with an empty direction is sent as the NEWGOOD request for
							// the home list.
							loadGoodsList(HomeStoreActivity.this,"0", "","NEWGOOD",(ViewGroup) homePageView,false);
						}
						
						// The refresh listener is installed again on every visit to the home page.
						homeRefresh.setOnHeaderRefreshListener(new StoreRefreshListener(this));
						break;
					case 1:
						PageTracker.getInstance().onPageStart(currentPageKey,HomeStoreActivity.this);
						allGoodsLoadingLay.setVisibility(View.GONE);
						allGoodsNoGoods.setVisibility(View.GONE);
						
						//如果缓存中没有全部商品数据则进行请求
						if(AppState.allGoodsCache == null&& !allGoodsRequested){
							allGoodsRequested = true;
							// The all-goods request sends an empty id and direction for its first
							// page.
							loadGoodsList(HomeStoreActivity.this,"", "", "GLIST",(ViewGroup) allGoodsView,false);
						}

						allGoodsRefresh.setOnHeaderRefreshListener(new GoodsListRefreshListener(this));
						break;
					case 2:
						PageTracker.getInstance().onPageStart(currentPageKey,HomeStoreActivity.this);
						// Unlike the home page, the contact page sends again when storeInfo is
						// still null or empty after a request. Example: the first answer left
						// storeInfo null with the flag true; visiting home binds nothing, while
						// visiting contact sends STOREINFO again.
						if(storeInfo == null && !storeInfoRequested){
							storeInfoRequested = true;
							pageType = "contactseller";
							loadStoreInfo(HomeStoreActivity.this,(ViewGroup) contactSellerView,false,pageType);
						}else{
							pageType = "contactseller";
							if(storeInfo == null || storeInfo.size() == 0){
								storeInfoRequested = true;
								loadStoreInfo(HomeStoreActivity.this,(ViewGroup) contactSellerView,false,pageType);
							}else{
								bindStoreInfo(contactLogo, contactName, contactFansNum, sellerAllbaby, sellerNew, sellerDiscount, sellerBroadcast, contactCollection, storeInfo);
								
								// These four fields are set only when present and non-empty;
								// otherwise the layout's text stays.
								if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("info") != null && !storeInfo.get("info").equals("")){
									introduceContent.setText(storeInfo.get("info").toString());
								}
								if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("address") != null && !storeInfo.get("address").equals("")){
									introduceAddress.setText(storeInfo.get("address").toString());
								}
								if(storeInfo !=null && storeInfo.size() != 0 && storeInfo.get("phone") != null && !storeInfo.get("phone").equals("")){
									servicePhone.setText(storeInfo.get("phone").toString());
								}
								if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("app_name") != null && !storeInfo.get("app_name").equals("")){
									shopkeeperName.setText(storeInfo.get("app_name").toString());
								}
							}
						}
						break;
					}
					//page end:
					PageTracker.getInstance().onPageEnd(pageKey,HomeStoreActivity.this);
				}
		}
	}

	/**
	 * Moves the pager and recolours the tabs at once; the page's data loading follows through
	 * setPrimaryItem.
	 */
	private class TabClickListener implements OnClickListener {
		private int tabIndex = 0;
		
		public TabClickListener(int index) {
			this.tabIndex = index;
		}
		
		@Override
		public void onClick(View v) {
			pager.setCurrentItem(tabIndex);
			highlightTab(tabIndex);
		}
	}
	
	/**
	 * Keeps the tab colours in step when the user swipes instead of tapping a tab.
	 */
	public class PageChangeListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			highlightTab(position);
		}
	}
	
	/**
	 * Home action codes. They overlap in value with the Seller codes below, and each listener
	 * class reads only its own set.
	 */
	private static final int HomeReturnClick = 0;
	private static final int HomeCollectionClick = 1;
	private static final int HomeAllbabyClick = 2;
	private static final int HomeNewClick = 3;
	private static final int HomeDiscountClick = 4;
	private static final int HomeBroadcastClick = 5;
	private static final int HomeAllGoodsReturnClick = 6;
	private static final int HomeEventPicClick = 7;
	private class HomeClickListener implements OnClickListener {
		/**
		 * The default 100 matches no case, so a listener built without an action does nothing.
		 */
		private int homeAction = 100;
		
		public HomeClickListener(int action) {
			this.homeAction = action;
		}
		
		@Override
		public void onClick(View v) {
			switch (this.homeAction) {
			case HomeReturnClick:
				ViewAnimator.bounceView(homeReturnLay, 0.75f);
				finish();
				break;
			case HomeCollectionClick://店铺收藏
				ViewAnimator.bounceView(headerCollection, 0.90f);
				// Setting the flag before toggling keeps setPrimaryItem from sending another
				// STOREINFO request while the favourite request is in flight. pageType tells the
				// callback which page to refresh.
				storeInfoRequested = true;
				pageType = "storehome";
				toggleFavorite(collected,pageType);
				break;
			case HomeAllbabyClick://全部商品
				ViewAnimator.bounceView(headerAllbabyLay, 0.90f);
				openSection(1);
				break;
			case HomeNewClick://新品
				ViewAnimator.bounceView(headerNewLay, 0.90f);
				openSection(2);
				break;
			case HomeDiscountClick:
				ViewAnimator.bounceView(headerDiscountLay, 0.90f);
				openSection(3);
				break;
			case HomeBroadcastClick://新闻公告 以消息界面样式显示
				ViewAnimator.bounceView(headerBroadcastLay, 0.90f);
				openSection(4);
				break;
			case HomeAllGoodsReturnClick://返回
				ViewAnimator.bounceView(allGoodsReturnLay, 0.75f);
				finish();
				break;
			case HomeEventPicClick://商城首页按钮：广告海报
				ViewAnimator.bounceView(eventPic, 0.98f);
				// The poster opens its event only when eventInfo is non-empty and has an "id"; the
				// id and a "from" tag go to MallEventActivity.
				if((eventInfo != null && eventInfo.size() != 0) && (!eventInfo.equals("")) && eventInfo.get("id") != null && !eventInfo.get("id").equals("")){
					Intent eventIntent = new Intent();
					eventIntent.setClass(HomeStoreActivity.this, MallEventActivity.class);
					eventIntent.putExtra("id", eventInfo.get("id").toString());
					eventIntent.putExtra("from", "homeStore");
					startActivity(eventIntent);
				}
				break;
			}
		}
	}
	
	/**
	 * Seller action codes, used only by SellerClickListener.
	 */
	private static final int SellerCollectionClick = 0;
	private static final int SellerAllbabyClick = 1;
	private static final int SellerNewClick = 2;
	private static final int SellerDiscountClick = 3;
	private static final int SellerBroadcastClick = 4;
	private static final int SellerShopkeeperClick = 5;
	private static final int SellerServicePhoneClick = 6;
	private static final int SellerQRCodeClick = 7;
	private static final int SellerReturnClick = 8;
	
	private class SellerClickListener implements OnClickListener {
		private int sellerAction = 100;
		
		public SellerClickListener(int action) {
			this.sellerAction = action;
		}
		@Override
		public void onClick(View v) {
			switch (this.sellerAction) {
			// Same favourite flow as the home header, except that pageType is "contactseller", so
			// the callback refreshes the contact page.
			case SellerCollectionClick:
				ViewAnimator.bounceView(contactCollection, 0.90f);
				storeInfoRequested = true;
				pageType = "contactseller";
				toggleFavorite(collected,pageType);
				break;
			case SellerAllbabyClick:
				ViewAnimator.bounceView(sellerAllbabyLay, 0.90f);
				openSection(1);
				break;
			case SellerNewClick:
				ViewAnimator.bounceView(sellerNewLay, 0.90f);
				openSection(2);
				break;
			case SellerDiscountClick:
				ViewAnimator.bounceView(sellerDiscountLay, 0.90f);
				openSection(3);
				break;
			case SellerBroadcastClick:
				ViewAnimator.bounceView(sellerBroadcastLay, 0.90f);
				openSection(4);
				break;
			case SellerShopkeeperClick:
				ViewAnimator.bounceView(shopkeeperLogo, 0.90f);
				// Copies the title, info and add time into AppState.shopInfo for BrandActivity.
				// Each cast needs the stored value to be a String or null. Nothing opens while
				// storeInfo is empty.
				if(storeInfo != null && storeInfo.size() != 0){
					AppState.shopInfo = new LinkedTreeMap<String, String>();
					AppState.shopInfo.put("title", (String) storeInfo.get("app_name"));
					AppState.shopInfo.put("info", (String) storeInfo.get("info"));
					AppState.shopInfo.put("addtime", (String) storeInfo.get("addtime"));
					startActivity(new Intent(HomeStoreActivity.this, BrandActivity.class));
				}
				break;
			case SellerServicePhoneClick:
				ViewAnimator.bounceView(servicePhoneLogo, 0.90f);
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call. An empty phone text opens nothing.
				String phoneNumberStr = servicePhone.getText().toString();
				if(phoneNumberStr != null &&  !phoneNumberStr.equals("")&& phoneNumberStr.length() != 0 ){
					Intent intentPhone = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNumberStr));
					intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intentPhone);
				}
				break;
			case SellerQRCodeClick:
				ViewAnimator.bounceView(qrcodeLogo, 0.80f);
				// app_name falls back to "" so the extra is always present.
				Intent qrcodeIntent = new Intent(HomeStoreActivity.this,BarCodeTestActivity.class);
				qrcodeIntent.putExtra("from", "HomeStoreActivity");
				qrcodeIntent.putExtra("uid", AppConfig.storeUid);
				if(storeInfo != null && storeInfo.get("app_name") != null && !storeInfo.get("app_name").toString().equals("")&& storeInfo.get("app_name").toString().length() != 0){
					qrcodeIntent.putExtra("app_name", storeInfo.get("app_name").toString());
				}else{
					qrcodeIntent.putExtra("app_name", "");
				}
				
				startActivity(qrcodeIntent);
				break;
			case SellerReturnClick://返回
				ViewAnimator.bounceView(contactReturnLay, 0.75f);
				finish();
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
		
	}
	
	/**
	 * Every image in this activity goes through the application's shared imageLoader and
	 * displayOptions. The requested ScaleType is handed to HomeScaleTypeImageListener rather than
	 * set on the view here.
	 */
	void loadImage(String uri,ImageView  imageView,ScaleType  scaleType) {
		MyApplication.getInstance().imageLoader.displayImage(uri, imageView, MyApplication.getInstance().displayOptions,new HomeScaleTypeImageListener(this,scaleType));
	}
	
}
