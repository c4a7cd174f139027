/*
 * Shows one of two message lists, chosen by the "FROM_LAY" extra. For "shop_message" it sends an
 * MLIST request with mid and, when logged in, the token; for "store_message" it sends STORENEWS
 * with the store uid and hides the consult button. Both paths run GetGoodsListTask into
 * messageTask with a MessageListCallback carrying the same mode string. The consult button opens
 * an input dialog for a logged-in user and the login page otherwise.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.adapter.MessageAdapter;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.task.GetGoodsListTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.lord.ui.view.InputDialog;
import com.mx.store16770.R;

import java.util.ArrayList;
import java.util.HashMap;

/**消息盒子页面

 */
public class MessageBoxActivity extends BaseActivity implements OnClickListener{
	
	private RelativeLayout backButton;								//返回按钮
	private RelativeLayout editorButton;							//编辑按钮
	private TextView titleView,titleName;								//标题
	private TextView editorButtonText;								//编辑按钮文字
	ListView messageList;											//消息盒子列表
	GetGoodsListTask messageTask;
	MessageAdapter messageAdapter;
	Handler handler;
	String from = null;
	ArrayList<String> messageNames = new ArrayList<String>();
	ArrayList<com.google.gson.internal.LinkedTreeMap<String,String>> messageData = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_box_layout);
		
		initViews();
		
		// The extra is required: with no extras or no FROM_LAY entry, this call throws a
		// NullPointerException before any list loads.
		from = getIntent().getExtras().get("FROM_LAY").toString();
		
		// Any other value loads nothing and leaves the message-box title set in initViews.
		if(from.equals("shop_message")){
			titleView.setText(getResources().getString(R.string.the_message_box));				//标题名
			
			loadMessages("shop_message");
			
		}else if(from.equals("store_message")){
			titleView.setText(getResources().getString(R.string.the_national_radio));				//标题名
			// The consult button is shown in initViews and hidden only for the store list, so it
			// stays visible for shop_message.
			editorButton.setVisibility(View.GONE);
			
			loadStoreNews("store_message");
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		

	}
	
	/**页面初始化*/
	@SuppressLint("HandlerLeak")
	private void initViews() {
		backButton = (RelativeLayout)findViewById(R.id.left_return_btn);		//返回按钮
		backButton.setVisibility(View.VISIBLE); 
		editorButton = (RelativeLayout)findViewById(R.id.editor_btn);		//编辑按钮
		editorButton.setVisibility(View.VISIBLE); 
		editorButtonText = (TextView)findViewById(R.id.editor_btn_text);		//编辑按钮文字
		editorButtonText.setText(getResources().getString(R.string.consulting));
		
		titleView = (TextView)findViewById(R.id.the_title);					//标题
		titleView.setVisibility(View.VISIBLE); 
		titleView.setText(getResources().getString(R.string.the_message_box));
		titleName = (TextView)findViewById(R.id.title_name);					//标题
		titleName.setVisibility(View.GONE); 

		messageList = (ListView) findViewById(R.id.have_message);				//消息盒子列表
		
		backButton.setOnClickListener(this);
		editorButton.setOnClickListener(this);
		
		handler = new MessageBoxHandler(this);
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.bounceView(backButton,0.75f);
			finish();
			break;
		case R.id.editor_btn:
			ViewAnimator.bounceView(editorButton,0.75f);
			// Same logged-in test as LoginActivity.onStart: a non-empty token in
			// AppState.userInfo.
			if(AppState.userInfo != null && AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0){
				showConsultDialog();
			}else{
				// When not logged in, the login page opens with from=home instead of the dialog.
				Intent intent = new Intent();
				intent.putExtra("from","home");
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
	    }
	}
	
	/**
	 * 显示咨询输入对话框
	 *
	 */
	public void showConsultDialog() {
		InputDialog.AlertDialogBuilder dialog = new InputDialog.AlertDialogBuilder(this);
		dialog.setTitle(getResources().getString(R.string.input_consult_content));
		// The submit listener gets the builder as well as the activity; cancel gets only the
		// activity.
		dialog.setPositiveButton(getResources().getString(R.string.submit), new ConsultSubmitListener(this,dialog));
		dialog.setNegativeButton(getResources().getString(R.string.cancel), new ConsultCancelListener(this));
		dialog.create().show();
	}
	
	/**
	 * 显示消息盒子
	 */
	
    public void loadMessages(String msg){
    	HashMap<String,String> params = new HashMap<String,String>();
    	params.put("mid", AppConfig.MID_PARAM);
    	
    	// Without a non-empty token the request still goes out, carrying only mid.
    	if(AppState.userInfo != null && AppState.userInfo.get("token")!=null
    			&& AppState.userInfo.get("token").length() != 0){
			params.put("token", AppState.userInfo.get("token"));
		}
    	
		HashMap<String,Object> map = new HashMap<String,Object>();
		
		map.put("request", "MLIST");
		
		map.put("param", params);
		String mapStr = JsonUtil.toJson(map);
		
		// messageTask is overwritten by each load; the same msg string goes to the task and to the
		// callback, so both receive which list was requested.
		messageTask = new GetGoodsListTask("",this,(ViewGroup)findViewById(R.id.message_box_layout),mapStr,msg);
		messageTask.execute(new MessageListCallback(this, msg));
    }
    
    /**
	 * 显示国家电台
	 */
	
    public void loadStoreNews(String msg){
    	HashMap<String,String> params = new HashMap<String,String>();
    	// The store list sends only AppConfig.storeUid, neither mid nor token.
    	params.put("uid", AppConfig.storeUid);
    	
		HashMap<String,Object> map = new HashMap<String,Object>();
		
		map.put("request", "STORENEWS");
		
		map.put("param", params);
		String mapStr = JsonUtil.toJson(map);
		
		messageTask = new GetGoodsListTask("",this,(ViewGroup)findViewById(R.id.message_box_layout),mapStr,msg);
		messageTask.execute(new MessageListCallback(this, msg));
    }
}
