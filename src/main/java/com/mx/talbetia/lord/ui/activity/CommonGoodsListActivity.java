/*
 * Shows a list of goods loaded once on open, either by keyword search or for one shop, chosen by
 * the "from" intent extra. onCreate reads "from" and "wd", clears the shared AppState.goodsList
 * and builds the views, including a loading footer on the list. It then attaches a
 * ScrollLoadListener and starts at most one load. searchGoods and loadShopGoods each wrap their
 * fields in a {"request", "param"} map, serialize it with JsonUtil and run a GoodsSearchTask,
 * whose callback also receives the task.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.adapter.ShopListAdapter;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.GoodsSearchTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

public class CommonGoodsListActivity extends BaseActivity implements View.OnClickListener{
	ListView goodsListView;
	Button noGoodsButton;
	
	GoodsListAdapter goodsAdapter;
	ShopListAdapter shopAdapter;

	private View loadingView;
	LinearLayout loadingLayout;
	TextView noGoodsText;

	/**
	 * firstLoad starts true on every onCreate. searching turns true only when onCreate actually
	 * starts a load.
	 */
	boolean firstLoad;
	boolean searching;

	/**
	 * Read from the "from" extra, defaulting to 0 when absent. A value of 1 means keyword search,
	 * 2 means shop goods, and any other value loads nothing.
	 */
	int from;

	String searchWord;

	private RelativeLayout backButton;
	private TextView titleView;
	private TextView titleNameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_goods_lay);

		from = getIntent().getIntExtra("from", 0);
		searchWord = getIntent().getStringExtra("wd");
		// Cleared before any request goes out, so this screen does not start with a list left over
		// in AppState.
		AppState.goodsList = null;
		firstLoad = true;
		searching=false;

		initViews();
		goodsListView.setOnScrollListener(new ScrollLoadListener(CommonGoodsListActivity.this));
		if (from==1) {
			searching=true;
			// The first request uses lastId "0", an empty direction and an empty message. For from
			// == 2, the same "wd" extra is used as the shop name instead of a keyword.
			searchGoods("0",searchWord,"","",
					(ViewGroup) findViewById(R.id.type_search_lay));
		} else if (from==2) {
			searching=true;
			loadShopGoods(searchWord,"",
					"",
					(ViewGroup) findViewById(R.id.type_search_lay));
		}
	}

	private void initViews() {

		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(this.getResources().getString(R.string.search));
		titleNameView = (TextView) findViewById(R.id.title_name);
		titleNameView.setVisibility(View.GONE);

		goodsListView = (ListView) findViewById(R.id.common_goods_listview);
		noGoodsButton = (Button) findViewById(R.id.no_goods);

		loadingView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);

		// The inflated loading_lay becomes a list footer, so its loading area and no-goods text
		// sit below the last item.
		goodsListView.addFooterView(loadingView);

		backButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.bounceView(backButton, 0.75F);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 按关键字搜索商品
	 */
	public void searchGoods(String lastId, String keyword,String direction,String message,
			ViewGroup vg) {
		// HUNTGOOD sends mid, the keyword, id set from lastId ("0" when onCreate calls it) and
		// action set from direction.
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("mid", AppConfig.MID_PARAM);
		reqParams.put("keyword", keyword);
		reqParams.put("id", lastId);
		reqParams.put("action", direction);

		HashMap<String, Object> jsonRequest = new HashMap<String, Object>();
		jsonRequest.put("request", "HUNTGOOD");
		jsonRequest.put("param", reqParams);

		String params = JsonUtil.toJson(jsonRequest);

		GoodsSearchTask task = new GoodsSearchTask(message, CommonGoodsListActivity.this, vg, params);
		task.execute(new SearchCallback(CommonGoodsListActivity.this,task));
	}

	/**
	 * 加载指定商家数据
	 */
	public void loadShopGoods(String shopName, String keyword,String message,
			ViewGroup vg) {

		// Only mid and the shop name go into the SHOP request; the keyword argument is not put in
		// the map.
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("mid", AppConfig.MID_PARAM);
		reqParams.put("name", shopName);

		HashMap<String, Object> jsonRequest = new HashMap<String, Object>();
		jsonRequest.put("request", "SHOP");
		jsonRequest.put("param", reqParams);

		String params = JsonUtil.toJson(jsonRequest);

		GoodsSearchTask task = new GoodsSearchTask(message, CommonGoodsListActivity.this, vg, params);
		task.execute(new ShopCallback(CommonGoodsListActivity.this,task));
	}

}
