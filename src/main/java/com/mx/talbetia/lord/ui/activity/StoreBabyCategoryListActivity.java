/*
 * Shows the goods of one store category whose id and title come in as intent extras. onCreate
 * clears the shared AppState.categoryGoods and adds a footer holding the loading and no-goods
 * views. It then sends a GLIST request only when List_id is non-empty. StoreCategoryGoodsCallback
 * hides the loader and binds the result through the package-visible fields.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task2.GetStoreAllgoodsListTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

/**
 * 店铺某个分类下的商品列表(由店铺首页的分类打开, 参数 List_id / List_name)
 */
public class StoreBabyCategoryListActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backButton;
	private TextView titleView;
	private View rootView;

	ListView goodsListView;
	LinearLayout loadingLayout;
	TextView noGoodsView;
	GoodsListAdapter goodsAdapter;

	private String listId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_lay);

		// 每次进入清空列表缓存
		AppState.categoryGoods = null;

		rootView = findViewById(R.id.product_list_lay);
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		findViewById(R.id.title_name).setVisibility(View.GONE);

		goodsListView = (ListView) findViewById(R.id.product_listview);
		// The footer is added before any adapter is set. It shows the loading row while the
		// request runs, and the callback toggles noGoods inside it.
		View loadingView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoodsView = (TextView) loadingView.findViewById(R.id.noGoods);
		goodsListView.addFooterView(loadingView);

		listId = getIntent().getStringExtra("List_id");
		titleView.setText(getIntent().getStringExtra("List_name"));
		// With no List_id nothing is requested, and the loading footer stays visible.
		if (listId != null && listId.length() != 0) {
			loadGoods();
		}
	}

	@Override
	public void onClick(View view) {
		// Only the back button is registered, so any click here bounces it and closes the screen.
		ViewAnimator.bounceView(backButton, 0.75F);
		finish();
	}

	/**
	 * 获取该分类的商品
	 */
	void loadGoods() {
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("uid", AppConfig.storeUid);
		dataMap.put("mid", AppConfig.MID_PARAM);
		// The category id goes in stype, with id fixed at "0", empty type and action, and uid set
		// to the configured store.
		dataMap.put("id", "0");
		dataMap.put("type", "");
		dataMap.put("action", "");
		dataMap.put("stype", listId);

		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "GLIST");
		paramMap.put("param", dataMap);

		String reqData = JsonUtil.toJson(paramMap);
		GetStoreAllgoodsListTask task = new GetStoreAllgoodsListTask("", this, (ViewGroup) rootView, "store_GLIST", reqData, false);
		task.execute(new StoreCategoryGoodsCallback(this, task));
	}
}
