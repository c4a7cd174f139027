/*
 * Lists the user's favourites, either goods or shops. onCreate maps the "from" extra to a type
 * ("1" for GoodsCollection, "2" for StoreCollection) and sets the matching title and empty-state
 * text. onStart calls loadCollection every time the screen becomes visible, so the list is fetched
 * again after returning from another screen. loadCollection sends a FAVLIST request carrying that
 * type to CollectionListTask, with a CollectionCallback that receives the task and the type.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.adapter.CollectionAdapter;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.task.collection.CollectionListTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout backButton;
	private TextView titleView,titleNameView;
	ListView collectionListView;
	Button emptyButton;
	/**
	 * Stays "0" when "from" matches neither known value, and is then sent unchanged as the FAVLIST
	 * type.
	 */
	private String collectionType = "0";
	CollectionAdapter collectionAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection_layout);
		initViews();
		if(getIntent().getExtras().get("from").equals("GoodsCollection")){
			collectionType = "1";
			titleView.setText(getResources().getString(R.string.my_collection));
			emptyButton.setText(getResources().getString(R.string.havnot_goods_collection));
		}else if(getIntent().getExtras().get("from").equals("StoreCollection")){
			collectionType = "2";
			titleView.setText(getResources().getString(R.string.collection_shops));
			emptyButton.setText(getResources().getString(R.string.havnot_shop_collection));
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Loading here rather than in onCreate makes the request run again on every return to this
		// screen.
		loadCollection(collectionType);
	}
	
	private void initViews(){
		backButton = (RelativeLayout)findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView)findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.my_collection));
		titleNameView = (TextView)findViewById(R.id.title_name);
		titleNameView.setVisibility(View.GONE);
		collectionListView=(ListView)findViewById(R.id.colleciton_listview);
		emptyButton = (Button)findViewById(R.id.no_book_goods);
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
	
	public void loadCollection(String type){
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.MID_PARAM);
		param.put("token", AppState.userInfo.get("token"));
		param.put("type",type);
		HashMap<String, Object> requestParam = new HashMap<String,Object>();
		requestParam.put("request", "FAVLIST");
		requestParam.put("param", param);
		String jsonParam = JsonUtil.toJson(requestParam);
		// The task receives the colleciton_layout view group along with the JSON request string.
		CollectionListTask task = new CollectionListTask("", this,(ViewGroup)findViewById(R.id.colleciton_layout), jsonParam);
		task.execute(new CollectionCallback(this,task,type));
	}
}
