/*
 * Requests the snap-up goods as soon as it is created, and SnapUpListCallback binds them to
 * snapUpList. The callback and the adapter reach back into the package-visible snapUpList and
 * snapUpAdapter fields.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.task2.SnapUpListTask;

import java.util.HashMap;

/**
 * 限时抢购列表：点击商品查看详情，立即购买进入订单确认
 */
public class StartSnapUpActivity extends BaseActivity implements View.OnClickListener {

	ListView snapUpList;
	SnapUpAdapter snapUpAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_snapup_lay);
		findViewById(R.id.left_return_btn).setOnClickListener(this);
		snapUpList = (ListView) findViewById(R.id.list_start_snapup_lay);
		loadSnapUp((ViewGroup) findViewById(R.id.start_snapup_lay));
	}

	/**
	 * 请求全部抢购商品，替换首页缓存的抢购列表
	 */
	public void loadSnapUp(ViewGroup viewParent) {
		HashMap<String, Object> paramMap = new HashMap<>();
		// 构建发送参数
		paramMap.put("mid", AppConfig.MID_PARAM);
		// Wraps the params as {"request":"BUYEARLY","param":{...}} in JSON. The callback receives
		// the task so it can read resultCode once the task finishes.
		HashMap<String, Object> requestRaw = new HashMap<>();
		requestRaw.put("request", "BUYEARLY");
		requestRaw.put("param", paramMap);
		String requestStr = JsonUtil.toJson(requestRaw);
		SnapUpListTask task = new SnapUpListTask(
				getResources().getString(R.string.toast_reminder_colourful6), this, viewParent, requestStr, true);
		task.execute(new SnapUpListCallback(this, task));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
