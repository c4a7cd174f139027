/*
 * Shows one order's details and lets the user cancel it, pay for it, or open its store. onCreate
 * builds a list whose header holds the order number, status, buyer and store views and whose
 * footer holds the price, time, payment and action buttons. It then reads the order_code extra and
 * sends an OINFO request through OrderRequestTask, handing the result to OrderInfoCallback. The
 * submit button branches on paymentType: online payment starts a PayTask that is given the handler
 * field, while cash on delivery sends an ALIPAY request via submitPayment. Tapping the store name
 * writes the order's uid into AppConfig.storeUid before opening HomeStoreActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.adapter.OrderGoodsAdapter;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.task2.AlipayTask;
import com.mx.talbetia.lord.task2.OrderRequestTask;
import com.mx.talbetia.lord.ui.alert.ConfirmDialog;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.pay.PayTask;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout backButton;
	private TextView titleView;
	private View headerView;
	private View footerView;
	
	ListView orderListView;
	
	TextView orderNumView;
	TextView orderStatusView;
	TextView nameView;
	TextView phoneView;
	TextView addressView;
	TextView storeNameView;
	ImageView storeLogoView;
	ImageView paymentResultView;

	TextView orderPriceView;
	TextView freightView;
	TextView totalSumView;
	TextView orderTimeView;
	TextView leaveMessageView;
	TextView noTextView;
	TextView orderPayWayView;
	
	Button cancelOrderButton;
	Button submitOrderButton;

	RelativeLayout payWayLayout;
	ImageView payWayIcon;
	RadioGroup payWayGroup;
	RadioButton payOptionOne;
	RadioButton payOptionTwo;
	
	String orderCode;
	String orderUid;
	String paymentType;
	String orderData;
	
	String storeName;
	String orderSum;
	
	/**
	 * Order fields keyed by server names such as uid, app_name, sum, type and order_code; it stays
	 * null until assigned, so the click handlers test it before reading keys.
	 */
	LinkedTreeMap<String, Object> orderInfo = null;
	/**
	 * Ordered goods; the submit path uses the name and description of the first entry as the
	 * payment title and body.
	 */
	ArrayList<LinkedTreeMap<String, String>> productList = null;
	
	OrderGoodsAdapter orderAdapter;
	
	/**
	 * Created as a field, so it is bound to the main thread's looper; it is the handler passed to
	 * PayTask, and OrderDetailHandler keeps a reference to this activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new OrderDetailHandler(this);
	
	boolean loaded = true;
	
	String orderText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_details);

		initViews();
		
		// Must be read before loadOrderInfo, which sends this value as order_code; a missing extra
		// leaves it null.
		orderCode = getIntent().getStringExtra("order_code");
		
		loadOrderInfo();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void initViews(){
		backButton = (RelativeLayout)findViewById(R.id.left_return_btn);
		titleView = (TextView)findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.order_details));

		orderListView = (ListView)findViewById(R.id.order_detial_listview);
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent because they become the list's header and footer rather than
		// part of the content layout, so their children are looked up on these views and not on
		// the activity.
		headerView = inflater.inflate(R.layout.my_order_details_head_lay, null);
		footerView = inflater.inflate(R.layout.my_order_details_bottom_lay, null);
		
		orderNumView = (TextView)headerView.findViewById(R.id.order_num);
		orderStatusView = (TextView)headerView.findViewById(R.id.order_status);
		
		nameView = (TextView)headerView.findViewById(R.id.name);
		phoneView = (TextView)headerView.findViewById(R.id.phone);
		addressView = (TextView)headerView.findViewById(R.id.address);
		
		storeNameView = (TextView)headerView.findViewById(R.id.store_name);
		storeLogoView = (ImageView)headerView.findViewById(R.id.store_log);
		paymentResultView = (ImageView)headerView.findViewById(R.id.result_payment);
		
		orderPriceView = (TextView)footerView.findViewById(R.id.order_price);
		freightView = (TextView)footerView.findViewById(R.id.freight);
		totalSumView = (TextView)footerView.findViewById(R.id.total_sum);
		
		orderTimeView = (TextView)footerView.findViewById(R.id.order_time);
		leaveMessageView = (TextView)footerView.findViewById(R.id.Leave_msg_text);
		noTextView = (TextView)footerView.findViewById(R.id.no_text);
		// Defaults: the leave-message text is hidden with the placeholder shown, and the payment
		// radio group is hidden below.
		leaveMessageView.setVisibility(View.GONE);
		noTextView.setVisibility(View.VISIBLE);
		
		cancelOrderButton = (Button)footerView.findViewById(R.id.cancel_order);
		submitOrderButton = (Button)footerView.findViewById(R.id.submit_order1);
		orderPayWayView = (TextView)footerView.findViewById(R.id.order_pay_way);
		payWayLayout = (RelativeLayout)footerView.findViewById(R.id.pay_way);
		payWayIcon = (ImageView)footerView.findViewById(R.id.imageview);
		payWayGroup = (RadioGroup)footerView.findViewById(R.id.radioGroup);
		payOptionOne = (RadioButton)footerView.findViewById(R.id.radioGroupButton0);
		payOptionTwo = (RadioButton)footerView.findViewById(R.id.radioGroupButton1);
		payWayGroup.setVisibility(View.GONE);
		
		// Header and footer are added to the ListView itself, so they scroll together with the
		// goods rows.
		orderListView.addHeaderView(headerView);
		orderListView.addFooterView(footerView);
		
		backButton.setOnClickListener(this);
		storeNameView.setOnClickListener(this);
		cancelOrderButton.setOnClickListener(this);
		submitOrderButton.setOnClickListener(this);
	}
	
	@Override	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.bounceView(backButton, 0.75F);
			finish();
			break;
		case R.id.store_name:
			if (orderInfo != null && !orderInfo.equals("")) {
				if (orderInfo.get("uid") != null && !orderInfo.get("uid").equals("")) {
					if (orderInfo.get("app_name") != null && !orderInfo.get("app_name").equals("")) {
						ViewAnimator.bounceView(storeNameView, 0.95F);
						// Both branches end with AppConfig.storeUid set to this order's uid;
						// loadProductList in ProductListActivity sends that global as the store
						// uid.
						if(AppConfig.storeUid != null && !AppConfig.storeUid.equals("")){
							AppConfig.storeUid = "";
							AppConfig.storeUid = orderInfo.get("uid").toString();
						}else{
							AppConfig.storeUid = orderInfo.get("uid").toString();
						}
						
						// HomeStoreActivity receives the HOMESHOP marker and the order's app_name
						// as store_name.
						Intent intent = new Intent(this, HomeStoreActivity.class);
						intent.putExtra("FROM_LAY", "HOMESHOP");
						intent.putExtra("store_name", orderInfo.get("app_name").toString());
						startActivity(intent);
					}
				}
			}
			break;
		case R.id.cancel_order:
			ViewAnimator.bounceView(cancelOrderButton, 0.9F);
			// The cancel work is handed to CancelOrderCallback, which the two-button confirm
			// dialog receives along with the localized prompt and button texts.
			CancelOrderCallback callback = new CancelOrderCallback(this);
			ConfirmDialog.showTwoButtonDialog(this, getResources().getString(R.string.sure_cancel_order), getResources().getString(R.string.warm_prompt), true, getResources().getString(R.string.determine), getResources().getString(R.string.cancel), callback);
			break;
		case R.id.submit_order1:
			ViewAnimator.bounceView(submitOrderButton, 0.9F);
			if(paymentType.equals(getResources().getString(R.string.online_payment))) {
				// Online payment needs a non-empty, non-zero sum and a type of exactly "0"; for
				// example, sum "25.00" with type "1" returns here without any message.
				if(orderInfo == null || orderInfo.size() == 0
						|| orderInfo.get("sum") == null || orderInfo.get("sum").toString().equals("")
						|| orderInfo.get("sum").toString().equals("0")
						|| orderInfo.get("type") == null || orderInfo.get("type").equals("")
						|| !orderInfo.get("type").toString().equals("0")) {
					return;
				}
				
				// The first product's name becomes the payment title; its description becomes the
				// body, falling back to the name when blank.
				String name = productList.get(0).get("name").toString();
				String description = null;
				if(productList != null && productList.get(0).get("description") != null && !productList.get(0).get("description").toString().equals("")){
					description = productList.get(0).get("description").toString();
				} else {
					description = productList.get(0).get("name").toString();
				}
				String orderCode = orderInfo.get("order_code").toString();
				String price = orderInfo.get("sum").toString();
				
				// An order without a uid passes an empty string to PayTask.
				String uid;
				if(orderInfo != null && !orderInfo.equals("") && orderInfo.get("uid") != null && !orderInfo.get("uid").equals("")){
					uid = orderInfo.get("uid").toString();
				}else{
					uid = "";
				}
				
				PayTask task = new PayTask(this, handler, orderCode, name, description, price, uid);
				task.execute();
			} else if(paymentType.equals(getResources().getString(R.string.cash_on_delivery))) {
				Toast.makeText(this, getResources().getString(R.string.in_order_to_submit), Toast.LENGTH_SHORT).show();
				submitPayment();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the ALIPAY request for the current order together with orderData; paytype is 2 for
	 * online payment, 1 for cash on delivery, and absent if paymentType matches neither string. It
	 * reads order_code from orderInfo, so the order must already be loaded, and the response goes
	 * to PaymentCallback.
	 */
	public void submitPayment(){
		//参数
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("mid", AppConfig.MID_PARAM);
		dataMap.put("token", AppState.userInfo.get("token"));
		dataMap.put("order_code", orderInfo.get("order_code").toString());
		dataMap.put("data", orderData);
		if(paymentType.equals(getResources().getString(R.string.online_payment))){
			dataMap.put("paytype", "2");
		}else if(paymentType.equals(getResources().getString(R.string.cash_on_delivery))){
			dataMap.put("paytype", "1");
		}
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// Requests are wrapped as {request: name, param: map} and serialized with JsonUtil before
		// being given to the task.
		paramMap.put("request", "ALIPAY");
		paramMap.put("param", dataMap);
		
		//调用任务，获取网络数据
		String reqData = JsonUtil.toJson(paramMap);
		AlipayTask task = new AlipayTask("", this, null, reqData);
		task.execute(
				new PaymentCallback(this)
		);
	}
	
	/**
	 * Fetches the order by orderCode using the logged-in user's token; OrderRequestTask gets the
	 * order_detail container, and OrderInfoCallback is given the task as well as this activity.
	 */
	public void loadOrderInfo(){
		//参数
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("token", AppState.userInfo.get("token"));
		dataMap.put("mid", AppConfig.MID_PARAM);
		dataMap.put("order_code", orderCode);
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "OINFO");
		paramMap.put("param", dataMap);
		
		//调用任务，获取网络数据
		String reqData = JsonUtil.toJson(paramMap);
		
		OrderRequestTask task = new OrderRequestTask("", this, (ViewGroup)findViewById(R.id.order_detail), reqData);
		task.execute(
				new OrderInfoCallback(this, task)
		);
	}
	
	/**
	 * Displays the logo through the application-wide image loader with its shared display options;
	 * StoreLogoLoadListener receives the load events.
	 */
	final void loadStoreLogo(String path, ImageView view) {
		MyApplication.getInstance().imageLoader.displayImage(
				path, view, MyApplication.getInstance().displayOptions,
				new StoreLogoLoadListener(this)
		);
	}
	
	/**
	 * Returns the text after the first start and before the first end, or up to the end of src
	 * when end is null. For "a[bc]d" with "[" and "]", sIdx is 1+1=2 and eIdx is 4, giving "bc".
	 * If substring throws, for example when end occurs before start, the exception is printed and
	 * src is returned unchanged.
	 */
	final String substringBetween(String src, String start, String end) {
		String target = src;
		int sIdx = src.indexOf(start) + start.length();
		try {
			if (end != null) {
				int eIdx = src.indexOf(end);
				target = src.substring(sIdx, eIdx);
			} else {
				target = src.substring(sIdx);
			}
		} catch (Exception ex) {ex.printStackTrace();}
		
		return target;
	}
	
}
