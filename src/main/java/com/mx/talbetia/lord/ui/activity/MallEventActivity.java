/*
 * Shows one event's details: a header with title, time, image and text sits above a list of goods,
 * filled after a network load. onCreate reads the "id" and "from" extras, builds the views, then
 * calls loadEvent. loadEvent picks the request type from "from", serializes it and runs
 * GetEventDetailedTask with MallEventCallback. The share button hands shareTitle and shareUrl to
 * ShareManager, and onActivityResult passes login results back to the share SDK's SSO handler.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.task.GetEventDetailedTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.share.ShareManager;
import com.mx.store16770.R;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**活动详情
 */
public class MallEventActivity extends BaseActivity implements OnClickListener{
	
	private View eventLayout,headerView;
	private RelativeLayout backButton;								//返回按钮
	private TextView titleView,titleName;						//标题
	ImageView eventImage;
	TextView eventTitle,eventTime,eventContent,theLine,eventGoodsTitle;
	ListView goodsList;
	GoodsListAdapter goodsAdapter;
	private TextView shareButton,kefuButton;						//分享按钮、客服
	private String eventId,from;									//传入参数
	
	/**
	 * No code in this class assigns these four fields beyond these initial values; the share
	 * button sends shareTitle and shareUrl exactly as they stand at the time of the press.
	 */
	com.google.gson.internal.LinkedTreeMap<String,Object> eventData = null;
	ArrayList<com.google.gson.internal.LinkedTreeMap<String,Object>> eventDataList = null;
	String shareTitle = "";
	String shareUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_detail);

		Intent intent = getIntent();
		
		//获取参数
		eventId = intent.getStringExtra("id");
		from = intent.getStringExtra("from");
		
		initViews();
		
		// The empty message becomes the task's progress text, and the empty uid is not sent.
		loadEvent(eventId,AppConfig.MID_PARAM,"","",from);
	}

	/**初始化页面*/
	
	private void initViews() {
		
		eventLayout = findViewById(R.id.event_layout);
		
		backButton = (RelativeLayout)findViewById(R.id.left_return_btn);		//返回按钮
		backButton.setVisibility(View.VISIBLE); 
		titleView = (TextView)findViewById(R.id.the_title);					//标题
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.event_details));		//标题
		titleName = (TextView)findViewById(R.id.title_name);					//标题
		titleName.setVisibility(View.GONE); 
		
		backButton.setOnClickListener(this);
		
		// Inflated without a parent and attached as a ListView header; on older Android versions
		// addHeaderView has to precede setAdapter, and here it runs before the load begins.
		headerView = getLayoutInflater().inflate(R.layout.event_detail_headlan_lay,null);
		eventTitle = (TextView) headerView.findViewById(R.id.event_title);
		eventTime = (TextView) headerView.findViewById(R.id.event_time);
		eventImage = (ImageView) headerView.findViewById(R.id.event_image);
		eventContent = (TextView) headerView.findViewById(R.id.event_content);
		theLine = (TextView) headerView.findViewById(R.id.the_line);
		eventGoodsTitle = (TextView) headerView.findViewById(R.id.event_goods_title);
		
		
		goodsList = (ListView) findViewById(R.id.event_goods_List);
		goodsList.addHeaderView(headerView);
	
		kefuButton = (TextView)findViewById(R.id.kefu);		//客服
		shareButton = (TextView)findViewById(R.id.share);		//分享
		
		kefuButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        /**SSO授权回调 **/
        UMSsoHandler ssoHandler = ShareManager.getInstance().controller.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.bounceView(backButton,0.75f);
			finish();
			break;
		case R.id.kefu:
			ViewAnimator.bounceView(kefuButton,0.75f);
			// Does nothing until the mall contact (AppState.mallContact) has loaded.
			if (AppState.mallContact != null) {
				ViewAnimator.showServiceDialog(this,AppState.mallContact.get("phone"),AppState.mallContact.get("address"));
			}
			break;
		case R.id.share:
			ViewAnimator.bounceView(shareButton,0.75f);
			// The content is set immediately before the share panel opens, so each press uses the
			// current share fields.
			ShareManager.getInstance().setShareContent(this, shareTitle, shareUrl);
			ShareManager.getInstance().openShare(MallEventActivity.this);
			break;
		}
	}
	
	/**
	 * 加载活动
	 */
	
    public void loadEvent(String id,String mid,String msg,String uid,String from){
    	// The param map always carries id, mid and uid; for from "homeShop" the body is
    	// {"request":"ACTINFO","param":{...}}, and for "homeStore" the request is GETACT.
    	HashMap<String,String> params = new HashMap<String,String>();
    	params.put("id", id);
    	params.put("mid", mid);
    	// The uid parameter is ignored; AppConfig.storeUid is sent instead.
    	params.put("uid", AppConfig.storeUid);

		HashMap<String,Object> map = new HashMap<String,Object>();
		
		// Any other value of from, including null, sends no "request" key, and a null from throws
		// here.
		if (from.equals("homeShop")) {
			map.put("request", "ACTINFO");
		} else if (from.equals("homeStore")) {
			map.put("request", "GETACT");
		}

		map.put("param", params);
		String mapStr = JsonUtil.toJson(map);
		
		// eventLayout is passed as the task's container, and from is passed on as well.
		final GetEventDetailedTask task = new GetEventDetailedTask(msg,this,(ViewGroup) eventLayout,mapStr,from);
		task.execute(new MallEventCallback(this, task));
    }
    
    /**
     * 加载图片
     */
    final void loadImage(String imageUrl, ImageView imageView, ImageView.ScaleType scaleType){
    	// Same loader call as in ImagePagerActivity, but with HomeScaleTypeImageListener receiving
    	// the scale type.
    	MyApplication.getInstance().imageLoader.displayImage(imageUrl, imageView, MyApplication.getInstance().fadeInOptions, new HomeScaleTypeImageListener(this, scaleType));
    }
}
