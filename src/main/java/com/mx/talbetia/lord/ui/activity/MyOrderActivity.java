/*
 * Shows the user's order list and requests it again through OLIST on every onStart, so returning
 * to the screen refreshes it. loadOrders turns the "from" extra into a filter: "pay" for unpaid
 * orders or "status" for the other two cases. It sends the request to OrderListTask together with
 * an OrderListCallback that is given the task.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.task2.OrderListTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout backButton;
	private TextView titleView;
	ListView orderListView;
	Button emptyButton;
	ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> orderData = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_layout);
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reloading in onStart rather than onCreate keeps the list current after coming back from
		// another screen.
		loadOrders();
	}
	
	private void initViews(){
		backButton = (RelativeLayout)findViewById(R.id.left_return_btn);
		titleView = (TextView)findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.my_orders));
		orderListView = (ListView)findViewById(R.id.my_order_listview);
		emptyButton = (Button)findViewById(R.id.no_order);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_return_btn:
			ViewAnimator.bounceView(backButton, 0.75f);
			finish();
			break;
		}
	}
	
	public void loadOrders(){
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("token", AppState.userInfo.get("token"));
		param.put("mid", AppConfig.MID_PARAM);
		// The filter mapping is home_unpay → pay "0", home_wait → status "1" and home_road →
		// status "2". Any other value sends only token and mid, with no filter.
		if(getIntent().getExtras().get("from").equals("home_unpay")){
			param.put("pay", "0");
		}else if(getIntent().getExtras().get("from").equals("home_wait")){
			param.put("status", "1");
		}else if(getIntent().getExtras().get("from").equals("home_road")){
			param.put("status", "2");
		}
		HashMap<String, Object> requestParam = new HashMap<String,Object>();
		requestParam.put("request", "OLIST");
		requestParam.put("param", param);
		String jsonParam = JsonUtil.toJson(requestParam);
		// The task receives the my_order_layout view group, and the callback is built with this
		// same task.
		OrderListTask task = new OrderListTask("", this,(ViewGroup)findViewById(R.id.my_order_layout), jsonParam);
		task.execute(new OrderListCallback(this,task));
	}
}
