/*
 * Lists products for one of four sources chosen by the FROM_LAY extra. MallType and HOMESHOP take
 * a category id and title from the intent and request MTGOOD at level 2 or 1. store_new_product
 * and store_discount_product set a fixed title and request GLIST for the current store with type 2
 * or 1. Results go to ProductLoadCallback or ProductListCallback, and a pull-to-refresh listener
 * and a scroll listener, each given this activity, are attached after the first request.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.task2.GetStoreAllgoodsListTask;
import com.mx.talbetia.lord.task2.MallTypeProductListTask;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

public class ProductListActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout backButton;
	TextView titleView;
	private TextView titleNameView;
	private View rootView;

	NewPullToRefreshView refreshView;
	ListView productListView;
	LinearLayout loadingLayout;
	TextView noGoodsView;
	private View loadingView;
	
	String fromLayout = null;
	String productId = null;
	private String productName = null;
	String level = null;
	
	boolean loading = false;
	boolean hasMore = true;
	
	GoodsListAdapter productAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_lay);
		
		// The shared AppState.categoryGoods is reset to null on every creation, before the first
		// request is sent.
		AppState.categoryGoods = null;
		
		initViews();
		// The FROM_LAY extra is required; a value other than the four handled below leaves the
		// title unset and sends no request.
		fromLayout = getIntent().getExtras().get("FROM_LAY").toString();
		
		if(fromLayout.equals("MallType")){
			productId = getIntent().getStringExtra("MallType_product_id");
			productName = getIntent().getStringExtra("MallType_product_name");
			level = "2";
			titleView.setText(productName);
		}else if(fromLayout.equals("HOMESHOP")){
			productId = getIntent().getStringExtra("HomePage_product_id");
			productName = getIntent().getStringExtra("HomePage_product_name");
			level = "1";
			titleView.setText(productName);
		}
		
		// An empty or missing category id skips the initial MTGOOD request while the listeners are
		// still attached.
		if(fromLayout.equals("MallType") || fromLayout.equals("HOMESHOP")){
			if (productId != null && productId.length() != 0) {
				loadProductsById(level, this, "", "", (ViewGroup)rootView, false, productId);
			}
		}else if(fromLayout.equals("store_new_product")){
			titleView.setText(getResources().getString(R.string.the_latest_goods));
			// Store lists start with gid "0", no action and the store_GLIST tag; type 2 pairs with
			// the latest-goods title and type 1 with the preferential-goods title.
			loadProductList(this, "0", "", "2", "store_GLIST", (ViewGroup)rootView, false);
		}else if(fromLayout.equals("store_discount_product")){
			titleView.setText(getResources().getString(R.string.preferential_goods));
			loadProductList(this, "0", "", "1", "store_GLIST", (ViewGroup)rootView, false);
		}
		
        refreshView.setOnHeaderRefreshListener(new ProductListRefreshListener(this));
		// The loading footer is added for every source, and ProductListScrollListener reads it to page in
		// more items.
		productListView.addFooterView(loadingView);
		productListView.setOnScrollListener(new ProductListScrollListener(this));
	}

	private void initViews(){
		rootView = findViewById(R.id.product_list_lay);
		backButton = (RelativeLayout)findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView)findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		titleNameView = (TextView)findViewById(R.id.title_name);
		titleNameView.setVisibility(View.GONE);

		backButton.setOnClickListener(this);

		productListView = (ListView)findViewById(R.id.product_listview);
		refreshView = (NewPullToRefreshView)findViewById(R.id.product_PullToRefreshView);
		// Inflated without a parent because it is attached later as a list footer; the loading bar
		// and the no-goods text live inside it.
		loadingView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout)loadingView.findViewById(R.id.loading_lay);
		noGoodsView = (TextView)loadingView.findViewById(R.id.noGoods);
	}
	
	/**
	 * Only the back button registers this listener, so any click finishes the activity.
	 */
	@Override
	public void onClick(View view) {
		ViewAnimator.bounceView(backButton, 0.75F);
		finish();
	}
	
	//获取产品列表
	public void loadProductsById(String level, Context context, String gid, String action, ViewGroup view, boolean lock, String id) {
		//参数
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		// Builds an MTGOOD request for the category id at the given level; from onCreate, gid and
		// action are empty and lock is false, and lock passes unchanged to
		// MallTypeProductListTask.
		dataMap.put("mid", AppConfig.MID_PARAM);
		//获取梯级产品
		dataMap.put("id", id);
		dataMap.put("level", level);
		dataMap.put("gid", gid);
		dataMap.put("action", action);
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "MTGOOD");
		paramMap.put("param", dataMap);
		
		//调用任务，获取网络数据
		String reqData = JsonUtil.toJson(paramMap);
		MallTypeProductListTask task = new MallTypeProductListTask("", context, view, reqData, lock);
		task.execute(
				new ProductLoadCallback(this, task, level, context)
		);
	}
	
	//获取商品列表
	public void loadProductList(Context context, String gid, String action, String type, String tag, ViewGroup group, boolean lock) {
		//参数
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		// Sends whatever AppConfig.storeUid currently holds; MyOrderDetailActivity sets it from an
		// order's uid.
		dataMap.put("uid", AppConfig.storeUid);
		dataMap.put("mid", AppConfig.MID_PARAM);
		dataMap.put("id", gid);
		dataMap.put("type", type);
		dataMap.put("action", action);
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "GLIST");
		paramMap.put("param", dataMap);
		
		//调用任务，获取网络数据
		String reqData = JsonUtil.toJson(paramMap);
		// The tag and lock values pass through to GetStoreAllgoodsListTask, and
		// ProductListCallback receives the same task and context.
		GetStoreAllgoodsListTask task = new GetStoreAllgoodsListTask("", context, group, tag, reqData, lock);
		task.execute(new ProductListCallback(this, task, context));
	}
}
