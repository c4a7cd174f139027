/*
 * Shows the logged-in user's cart grouped by store and reloads it from the server each time the
 * screen becomes visible. onStart clears the shared AppState cart data and selection maps, then
 * sends a SHOPPINGCAR request. ShoppingCartLoadCallback fills the list when the request returns.
 * Without a token the empty-cart view is shown instead. The editState list is passed to
 * CartAdapter and toggled by ShoppingCartEditListener, so both see the same mode.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.adapter.CartAdapter;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task3.GetMallShopCarGoodsListTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车界面(从商品详情"去购物车"打开), 和首页购物车页一样按店铺列出购物车商品
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

	private View cartPageView;
	private RelativeLayout backButton;
	RelativeLayout editButtonLay;
	TextView editButton;
	RelativeLayout emptyCartView;
	private TextView goShoppingView;
	ListView cartListView;
	CartAdapter cartAdapter;

	// "but_List" 编辑状态, "no_but_List" 普通状态
	ArrayList<String> editState = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_shopping_cart_page);

		cartPageView = findViewById(R.id.mall_shop_car_page);
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.shopping_cart));
		findViewById(R.id.title_name).setVisibility(View.GONE);

		// 编辑按钮
		editButtonLay = (RelativeLayout) findViewById(R.id.editor_btn);
		editButton = (TextView) findViewById(R.id.editor_btn_text);
		// 购物车为空提示
		emptyCartView = (RelativeLayout) findViewById(R.id.mall_shopcar_noshoping);
		goShoppingView = (TextView) findViewById(R.id.mall_shopcar_go_shopping);
		cartListView = (ListView) findViewById(R.id.mall_shopcar_listview);

		// The screen starts in normal mode. The edit listener swaps this marker for the other one
		// on each click.
		editState.add("no_but_List");

		backButton.setOnClickListener(this);
		goShoppingView.setOnClickListener(this);
		editButtonLay.setOnClickListener(new ShoppingCartEditListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 每次显示时重新请求购物车数据(例如从结算页返回)
		if (AppState.userInfo != null && AppState.userInfo.get("token") != null
				&& AppState.userInfo.get("token").length() != 0) {
			// cartItems is reset to null so that the callback binds nothing unless new data
			// arrives. The fresh maps drop selections left over from an earlier load.
			AppState.cartItems = null;
			AppState.checkedStates = new HashMap<>();
			AppState.selectedItems = new HashMap<>();
			loadShoppingCart();
		} else {
			// Without a login token no request is sent: the empty-cart view is shown and the edit
			// button is hidden.
			editButtonLay.setVisibility(View.GONE);
			cartListView.setVisibility(View.GONE);
			emptyCartView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// 返回和"去逛逛"都回到上一个界面
		ViewAnimator.bounceView(v, 0.75f);
		finish();
	}

	/**
	 * 查看购物车
	 */
	void loadShoppingCart() {
		HashMap<String, Object> paramMap = new HashMap<>();
		paramMap.put("mid", AppConfig.MID_PARAM);
		paramMap.put("token", AppState.userInfo.get("token"));

		HashMap<String, Object> request = new HashMap<>();
		request.put("request", "SHOPPINGCAR");
		request.put("param", paramMap);

		// The task gets the page view as its parent. The callback gets the task itself so it can
		// read resultCode afterwards.
		GetMallShopCarGoodsListTask task = new GetMallShopCarGoodsListTask("", this,
				(ViewGroup) cartPageView, JsonUtil.toJson(request));
		task.execute(new ShoppingCartLoadCallback(this, task));
	}
}
