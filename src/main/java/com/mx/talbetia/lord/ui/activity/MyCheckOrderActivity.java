/*
 * Shows an order-confirmation screen for either one product (opened from product details or a
 * snap-up start) or the selected rows of one shop in the cart. It then sends an ORDERCHECK request
 * for those goods. Goods are kept in two parallel lists: goodsData holds display maps for
 * CheckOrderAdapter, and goodsList holds the gid/count pairs sent as "goods" by requestOrderCheck
 * and submitOrder. The delivery address is passed through AppState.selectedAddress, which onCreate
 * clears and onStart reads back after AddressActivity has run. Submitting needs an address and a
 * confirmation dialog. submitOrder, payByAlipay and requestOrderCheck each wrap a param map in a
 * request map, serialize it to JSON and run a task with a callback object.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.adapter.CheckOrderAdapter;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.task2.CheckOrderTask;
import com.mx.talbetia.lord.task2.AlipayTask;
import com.mx.talbetia.lord.task2.SubmitOrderTask;
import com.mx.talbetia.lord.ui.alert.ConfirmDialog;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCheckOrderActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout backButton;
	private TextView titleView;
	private RelativeLayout editButton;
	private ListView orderListView;
	private Button submitButton;
	private RelativeLayout payWayLayout;
	private ImageView arrowView;
	private EditText remarkEdit;
	private RadioGroup payWayGroup;
	
	/**
	 * Address picked in AddressActivity; onStart reads its receiver, phone, address and aid keys
	 * into the header views and addressId.
	 */
	com.google.gson.internal.LinkedTreeMap<String, String> addressInfo;
	
	TextView receiverView,phoneView,addressView;
	TextView priceView, freightView, totalView,payWayView;
	RadioButton onlinePayButton,cashPayButton;
	private Handler handler;
	private CheckOrderAdapter checkOrderAdapter;
	/**
	 * One display map per ordered item (count, name, description, price, dprice, picture, jifen,
	 * balance, gid), in the same order as goodsList.
	 */
	ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> goodsData=null;
	/**
	 * Server-side view of the same items: each entry has only gid and count, and it is sent as
	 * "goods" in both ORDERCHECK and AOD requests.
	 */
	List<HashMap<String, String>> goodsList;
	/**
	 * totalPrice comes from the product's dprice/price in the single-product case, or from the
	 * "sum" extra in the cart case; it is not recomputed from the rows.
	 */
	float totalPrice = 0,shippingFee = 0;
	/**
	 * True while the pay-way radio group is collapsed; each tap on pay_way flips it and shows or
	 * hides the group.
	 */
	boolean payWayOpen = true;
	/**
	 * orderCode starts as "0" and is sent as order_code by payByAlipay until something assigns it;
	 * paymentType starts as the online-pay button's label.
	 */
	String description,couponCode,addressId,paymentType,orderCode = "0",sessionToken,orderNumber,orderData,payResult;
	
	String uid = "";
	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing this first means the first onStart leaves the address fields empty until
		// AddressActivity stores a new selection.
		AppState.selectedAddress = null;
		setContentView(R.layout.my_order_check);
		initViews();
		// The handler must exist before either branch builds CheckOrderAdapter, which receives it.
		handler = new OrderCheckHandler(MyCheckOrderActivity.this);
		goodsData = new ArrayList<com.google.gson.internal.LinkedTreeMap<String,Object>>();
		// The "from" extra picks the source of the goods: GoodsDetails and StartSnapUp build a
		// single item from AppState.goodsDetail, shoppingcar builds items from the cart.
		if(getIntent().getExtras().get("from").equals("GoodsDetails")||getIntent().getExtras().get("from").equals("StartSnapUp")){
			uid = getIntent().getStringExtra("uid");
			com.google.gson.internal.LinkedTreeMap<String, Object> map = new com.google.gson.internal.LinkedTreeMap<String, Object>();
			// A single product always starts with count "1"; each field that is missing or empty
			// in goodsDetail is stored as "".
			map.put("count", "1");
			if(AppState.goodsDetail!=null&&AppState.goodsDetail.get("name")!=null&&!AppState.goodsDetail.get("name").equals("")){
				map.put("name", AppState.goodsDetail.get("name"));
			}else{
				map.put("name", "");
			}
			if(AppState.goodsDetail!=null&&AppState.goodsDetail.get("description")!=null&&!AppState.goodsDetail.get("description").equals("")){
				map.put("description", AppState.goodsDetail.get("description"));
			}else{
				map.put("description", "");
			}
			if(AppState.goodsDetail!=null&&AppState.goodsDetail.get("price")!=null&&!AppState.goodsDetail.get("price").equals("")){
				map.put("price", AppState.goodsDetail.get("price"));
			}else{
				map.put("price", "");
			}
			if(AppState.goodsDetail!=null&&AppState.goodsDetail.get("dprice")!=null&&!AppState.goodsDetail.get("dprice").equals("")){
				map.put("dprice", AppState.goodsDetail.get("dprice"));
			}else{
				map.put("dprice", "");
			}
			// The picture source differs by caller: GoodsDetails uses the first entry of
			// AppState.goodsPictures, StartSnapUp uses goodsDetail's own "picture" field.
			if(getIntent().getExtras().get("from").equals("GoodsDetails")){
				if(AppState.goodsPictures!=null&&AppState.goodsPictures.size()!=0&&AppState.goodsPictures.get(0)!=null&&!AppState.goodsPictures.get(0).equals("")){
					map.put("picture",AppState.goodsPictures.get(0));
				}else{
					map.put("picture", "");
				}
			}else if(getIntent().getExtras().get("from").equals("StartSnapUp")){
				if(AppState.goodsDetail!=null&&AppState.goodsDetail.get("picture")!=null&&!AppState.goodsDetail.get("picture").equals("")){
					map.put("picture", AppState.goodsDetail.get("picture"));
				}else{
					map.put("picture", "");
				}
			}else{
				map.put("picture", "");
			}
			// jifen and balance are always "0" in these display maps, in both branches.
			map.put("jifen", "0");
			map.put("balance", "0");
			map.put("gid", getIntent().getStringExtra("id"));
			goodsData.add(map);
			
			checkOrderAdapter=new CheckOrderAdapter(this, goodsData, handler);
			orderListView.setAdapter(checkOrderAdapter);
			// The server list mirrors the display map with the same gid (the "id" extra) and count
			// "1".
			goodsList = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> goodsEntry = new HashMap<String, String>();
			goodsEntry.put("gid", getIntent().getStringExtra("id"));
			goodsEntry.put("count", "1");
			goodsList.add(goodsEntry);
			// Price preference is dprice if it is non-empty and non-zero, else price under the
			// same test, else 0. For example, dprice "0" with price "59.9" gives 59.9. A
			// non-numeric value makes parseFloat throw.
			if(AppState.goodsDetail!=null&&AppState.goodsDetail.get("dprice")!=null&&!AppState.goodsDetail.get("dprice").toString().equals("")&&Float.parseFloat(AppState.goodsDetail.get("dprice").toString())!=0){
				totalPrice=Float.parseFloat(AppState.goodsDetail.get("dprice").toString());
			}else if(AppState.goodsDetail!=null&&AppState.goodsDetail.get("price")!=null&&!AppState.goodsDetail.get("price").toString().equals("")&&Float.parseFloat(AppState.goodsDetail.get("price").toString())!=0){
				totalPrice=Float.parseFloat(AppState.goodsDetail.get("price").toString());
			}else{
				totalPrice=0;
			}
			
		}else if(getIntent().getExtras().get("from").equals("shoppingcar")){
			uid =getIntent().getStringExtra("uid");
			// "position" is the shop index into AppState.cartItems and is used as the key into
			// AppState.selectedItems. A non-numeric value throws.
			int shopIndex = Integer.valueOf(getIntent().getStringExtra("position"));
			goodsList = new ArrayList<HashMap<String,String>>();
			// This local list shadows the field of the same name, which is why the loop adds to
			// this.goodsList.
			ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> goodsList = new ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>();
			// Rows are read only when cartItems is non-empty and this shop's cartList is present
			// and non-empty; shopIndex must be a valid index into cartItems.
			if(AppState.cartItems!=null&&AppState.cartItems.size()!=0&&AppState.cartItems.get(shopIndex).get("cartList")!=null&&!AppState.cartItems.get(shopIndex).get("cartList").equals("")&&AppState.cartItems.get(shopIndex).get("cartList").toString().length()!=0){
				ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> cartList = (ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) AppState.cartItems.get(shopIndex).get("cartList");
				for(int i=0;i<cartList.size();i++){
					// A cart row is taken only if the selection map for this shop index contains
					// the row index as a value. For example, with shopIndex 2 and selections {"2":
					// {..→"0", ..→"3"}}, rows 0 and 3 are used.
					if(AppState.selectedItems!=null&&AppState.selectedItems.size()!=0&&AppState.selectedItems.get(String.valueOf(shopIndex))!=null&&!AppState.selectedItems.get(String.valueOf(shopIndex)).equals("")&&((HashMap) AppState.selectedItems.get(String.valueOf(shopIndex))).containsValue(String.valueOf(i))){
						com.google.gson.internal.LinkedTreeMap<String, Object> map = new com.google.gson.internal.LinkedTreeMap<String, Object>();
						// Each field is copied with toString unless it equals "", in which case ""
						// is stored.
						if(cartList.get(i)!=null&&!cartList.get(i).get("count").equals("")){
							map.put("count", cartList.get(i).get("count").toString());
						}else{
							map.put("count", "");
						}
						if(cartList.get(i)!=null&&!cartList.get(i).get("name").equals("")){
							map.put("name", cartList.get(i).get("name").toString());
						}else{
							map.put("name", "");
						}
						if(cartList.get(i)!=null&&!cartList.get(i).get("description").equals("")){
							map.put("description", cartList.get(i).get("description").toString());
						}else{
							map.put("description", "");
						}
						if(cartList.get(i)!=null&&!cartList.get(i).get("price").equals("")){
							map.put("price", cartList.get(i).get("price").toString());
						}else{
							map.put("price", "");
						}
						if(cartList.get(i)!=null&&!cartList.get(i).get("dprice").equals("")){
							map.put("dprice", cartList.get(i).get("dprice").toString());
						}else{
							map.put("dprice", "");
						}
						if(cartList.get(i)!=null&&cartList.get(i).get("picture")!=null&&!cartList.get(i).get("picture").equals("")){
							map.put("picture",cartList.get(i).get("picture").toString());
						}else{
							map.put("picture", "");
						}
						map.put("jifen", "0");
						map.put("balance", "0");
						// The cart row's "id" becomes gid, both here and in the matching goodsList
						// entry below.
						if(cartList.get(i)!=null&&!cartList.get(i).get("id").equals("")){
							map.put("gid", cartList.get(i).get("id").toString());
						}else{
							map.put("gid", "");
						}
						goodsData.add(map);
						HashMap<String, String> goodsEntry = new HashMap<String, String>();
						if(cartList.get(i)!=null&&!cartList.get(i).get("id").equals("")){
							goodsEntry.put("gid", cartList.get(i).get("id").toString());
						}else{
							goodsEntry.put("gid", "");
						}
						if(cartList.get(i)!=null&&!cartList.get(i).get("count").equals("")){
							goodsEntry.put("count", cartList.get(i).get("count").toString());
						}else{
							goodsEntry.put("count", "");
						}
						this.goodsList.add(goodsEntry);
					}
				}
			}
			// The total is taken from the "sum" extra, which must have been stored as a Float for
			// this cast to succeed.
			totalPrice = (Float) getIntent().getExtras().get("sum");
			checkOrderAdapter=new CheckOrderAdapter(this, goodsData, handler);
			orderListView.setAdapter(checkOrderAdapter);
		}
		// Each row is measured with unconstrained specs (0 means UNSPECIFIED) and the heights are
		// summed. The ListView is then given that fixed height so it shows every row at full size.
		// For example, three rows of 120 px give a height of 360 px.
		int totalHeight = 0;
		for (int i = 0, len = checkOrderAdapter.getCount(); i < len; i++) {  
			// 计算子项View 的宽高   
			View listItem = checkOrderAdapter.getView(i, null, orderListView);  
			listItem.measure(0, 0);  // 计算子项View 的宽高   
			totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度   
		}  
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, totalHeight);   
		// Keeps the resized list placed below the item_information view, because new LayoutParams
		// drop the previous rules.
		params.addRule(RelativeLayout.BELOW, R.id.item_information);
		orderListView.setLayoutParams(params);  
		// Runs last, so goodsList is already filled when it is serialized.
		requestOrderCheck();
	}
	
	@Override
	protected void onStart() {
		// Only a non-null selection overwrites the header, so returning without picking an address
		// keeps the previous values.
		if(AppState.selectedAddress!=null&&!AppState.selectedAddress.equals("")){
			addressInfo = AppState.selectedAddress;
			receiverView.setText("\t"+addressInfo.get("receiver"));
			phoneView.setText("\t"+addressInfo.get("phone"));
			addressView.setText(addressInfo.get("address"));
			// addressId is the gate for submission in onClick and is sent as "aid" in submitOrder.
			addressId = addressInfo.get("aid");
		}
		super.onStart();
	}
	
	private void initViews(){
		backButton = (RelativeLayout)findViewById(R.id.left_return_btn);
		titleView = (TextView)findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.check_the_order));
		receiverView = (TextView) findViewById(R.id.name);
		phoneView = (TextView) findViewById(R.id.phone);
		addressView = (TextView) findViewById(R.id.address);
		editButton = (RelativeLayout)findViewById(R.id.edit_btn);
		orderListView = (ListView)findViewById(R.id.order_ceck_listview);
		priceView = (TextView)findViewById(R.id.order_price_check);
		freightView = (TextView)findViewById(R.id.freight_check);
		remarkEdit = (EditText)findViewById(R.id.editText);
		totalView = (TextView)findViewById(R.id.total_sum_check);
		submitButton = (Button)findViewById(R.id.submit_order);
		payWayLayout = (RelativeLayout) findViewById(R.id.pay_way);
		payWayView = (TextView)findViewById(R.id.order_pay_way);
		arrowView = (ImageView)findViewById(R.id.imageview);
		payWayGroup = (RadioGroup)findViewById(R.id.radioGroup);
		payWayGroup.setVisibility(View.GONE);
		onlinePayButton = (RadioButton)findViewById(R.id.radioGroupButton0);
		cashPayButton = (RadioButton)findViewById(R.id.radioGroupButton1);
		// The default payment type is the online-pay button's label, matched later against
		// R.string.online_payment to choose paytype "2".
		paymentType = onlinePayButton.getText().toString();
		payWayView.setText(paymentType);
		payWayGroup.setOnCheckedChangeListener(new PayWayCheckListener(this));
		editButton.setOnClickListener(this);
		payWayLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_return_btn:
			ViewAnimator.bounceView(backButton, 0.75f);
			finish();
			break;
		case R.id.edit_btn:
			ViewAnimator.bounceView(editButton, 0.75f);
			Intent intent = new Intent(this, AddressActivity.class);
			// AddressActivity gets from "0" and either the current aid or "hascheckbox" when no
			// address has been chosen yet.
			intent.putExtra("from", "0");
			if(addressInfo != null){
				intent.putExtra("id", addressInfo.get("aid"));
			}else{
				intent.putExtra("id", "hascheckbox");
			}
			startActivity(intent);
			break;
		case R.id.pay_way:
			ViewAnimator.bounceView(arrowView, 0.7f);
			if (payWayOpen) {
				payWayOpen = false;
				// Fades the group in and stretches it vertically from 0 to full size over 200 ms.
				com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
				set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(payWayGroup, "alpha", 0f,1f),com.nineoldandroids.animation.ObjectAnimator.ofFloat(payWayGroup, "scaleY",0f,1f));
				set.setDuration(200).start();
				payWayGroup.setVisibility(View.VISIBLE);
			}else{
				payWayOpen = true;
				payWayGroup.setVisibility(View.GONE);
			}
			break;
		case R.id.submit_order:
			ViewAnimator.bounceView(submitButton, 0.95f);
			// The remark is read at click time, so edits made up to the tap are included.
			description = remarkEdit.getText().toString();
			// The confirmation dialog is shown only when an address id is set; otherwise only a
			// toast appears and nothing is sent.
			if(addressId!=null&&!addressId.equals("")){
				ConfirmDialog.showTwoButtonDialog(this, getResources().getString(R.string.sure_to_submit), getResources().getString(R.string.warm_prompt), true, getResources().getString(R.string.determine), getResources().getString(R.string.cancel), new SubmitConfirmListener(this));
			}else{
				Toast.makeText(this, getResources().getString(R.string.address_cant_be_empty), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * Holds the most recent submit task; each submitOrder call replaces it.
	 */
	SubmitOrderTask submitTask;
	/**
	 * Builds {"request":"AOD","param":{mid,token,goods,description,aid,paytype}}. The paytype
	 * label maps "online payment" to "2" and "cash on delivery" to "1"; any other label leaves
	 * paytype out of the request.
	 */
	public void submitOrder(String description,List<HashMap<String,String>> goodsList,String aid,String paytype){
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.MID_PARAM);
		param.put("token", AppState.userInfo.get("token"));
		param.put("goods", goodsList);
		param.put("description", description);
		param.put("aid", aid);
		if(paytype.equals(getResources().getString(R.string.online_payment))){
			param.put("paytype", "2");
		}else if(paytype.equals(getResources().getString(R.string.cash_on_delivery))){
			param.put("paytype", "1");
		}
		HashMap<String, Object> requestParam = new HashMap<String, Object>();
		requestParam.put("request", "AOD");
		requestParam.put("param", param);
		String jsonParam = JsonUtil.toJson(requestParam);
		submitTask = new SubmitOrderTask(getResources().getString(R.string.in_order_to_submit),this,null,jsonParam);
		submitTask.execute(new SubmitOrderCallback(this, paytype));
	}
	
	/**
	 * Sends an ALIPAY request with whatever orderCode and orderData hold at call time. It uses the
	 * paymentType field rather than a parameter, with the same label-to-code mapping as
	 * submitOrder.
	 */
	public void payByAlipay(){
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.MID_PARAM);
		param.put("token", AppState.userInfo.get("token"));
		param.put("order_code", orderCode);
		param.put("data", orderData);
		if(paymentType.equals(getResources().getString(R.string.online_payment))){
			param.put("paytype", "2");
		}else if(paymentType.equals(getResources().getString(R.string.cash_on_delivery))){
			param.put("paytype", "1");
		}
		HashMap<String, Object> requestParam = new HashMap<String, Object>();
		requestParam.put("request", "ALIPAY");
		requestParam.put("param", param);
		String jsonParam = JsonUtil.toJson(requestParam);
		AlipayTask task = new AlipayTask("",this,null,jsonParam);
		task.execute(new AlipayCallback(this));
	}
	
	/**
	 * Sends an ORDERCHECK request for goodsList. The task receives the check_order_lay view group
	 * and the callback receives the task itself.
	 */
	public void requestOrderCheck(){
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.MID_PARAM);
		param.put("token", AppState.userInfo.get("token"));
		param.put("goods", goodsList);
		HashMap<String, Object> requestParam = new HashMap<String,Object>();
		requestParam.put("request", "ORDERCHECK");
		requestParam.put("param", param);
		String jsonParam = JsonUtil.toJson(requestParam);
		CheckOrderTask checkTask=new CheckOrderTask("", this,(ViewGroup)findViewById(R.id.check_order_lay), jsonParam);
		checkTask.execute(new CheckOrderCallback(this,checkTask));
	}
	
	/**
	 * A second Handler, separate from the one handed to CheckOrderAdapter.
	 */
	@SuppressLint("HandlerLeak")
	Handler checkOrderHandler=new CheckOrderUiHandler(this);
	
	
	/**
	 * Returns the text after the first occurrence of start, up to the first occurrence of end, or
	 * to the string's end when end is null. For example, "a[b]c" with "[" and "]" gives begin 2
	 * and end 3, so the result is "b". If substring throws, the unchanged source is returned.
	 */
	final String substringBetween(String source, String start, String end) {
		int begin = source.indexOf(start);
		int offset = start.length();
		try {
			begin += offset;
			if (end != null) {
				source = source.substring(begin, source.indexOf(end));
			} else {
				source = source.substring(begin);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return source;
	}

}
