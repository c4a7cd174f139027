/*
 * Lists the mall's events. onCreate sets up the title bar and list, then loadEvents sends an
 * ACTIVITY request carrying only the mid parameter through MallEventListTask. The task gets
 * mall_event_page as its container, and EventListCallback handles the result.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.task2.MallEventListTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

/**活动列表页
 */
public class MallEventListActivity extends BaseActivity implements OnClickListener{
	
	private View eventPage;
	private RelativeLayout backButton;								//返回按钮
	private TextView titleView,titleName;							//标题
	ListView eventList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_event_page);
		
		initViews();
		loadEvents();
	}
	
	/**初始化页面*/
	
	private void initViews() {
		
		backButton = (RelativeLayout)findViewById(R.id.left_return_btn);		//返回按钮
		backButton.setVisibility(View.VISIBLE); 
		titleView = (TextView)findViewById(R.id.the_title);					//标题
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.my_action));				//标题
		titleName = (TextView)findViewById(R.id.title_name);					//标题
		titleName.setVisibility(View.GONE); 
		
		// eventPage is handed to the task in loadEvents, so initViews has to run before
		// loadEvents, as onCreate does.
		eventPage = findViewById(R.id.mall_event_page);
		eventList = (ListView) findViewById(R.id.list_mall_event);
		
		backButton.setOnClickListener(this);
	}
	
    public void loadEvents(){
    	HashMap<String,String> params = new HashMap<String,String>();
    	params.put("mid", AppConfig.MID_PARAM);

		HashMap<String,Object> map = new HashMap<String,Object>();
		
		// Request body: {"request":"ACTIVITY","param":{"mid":AppConfig.MID_PARAM}}.
		map.put("request", "ACTIVITY");
		
		map.put("param", params);
		String mapStr = JsonUtil.toJson(map);
		
		final MallEventListTask task = new MallEventListTask("",this,(ViewGroup) eventPage,mapStr);
		task.execute(new EventListCallback(this, task));
    }

	@Override
	public void onClick(View vi) {
		// The view is not checked: the back button is the only view wired to this listener, so
		// every click bounces it and closes the page.
		ViewAnimator.bounceView(backButton,0.75f);
		finish();
	}
}
