/*
 * Timer task that, on each run, posts a message to a ScrollHandler so the list scrolls 2 pixels on
 * the handler's thread rather than the timer thread. The handler binds to the constructing
 * thread's Looper, so the task must be built on the UI thread; the constructor also installs a
 * WelcomeAdapter over the image list.
 */
package com.mx.talbetia.lord.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.mx.talbetia.lord.adapter.WelcomeAdapter;

import java.util.List;
import java.util.TimerTask;

/**
 * 定时向下滚动列表的任务
 */
public class AutoScrollTask extends TimerTask {

	// 滚动的列表
	ListView listView;

	@SuppressLint("HandlerLeak")
	private Handler handler = new ScrollHandler(this);

	// 构造函数
	public AutoScrollTask(Context context, ListView listView,
			List<String> imageList) {
		this.listView = listView;
		// 设置适配器
		listView.setAdapter(new WelcomeAdapter(context, imageList));
	}

	@Override
	public void run() {
		Message message = handler.obtainMessage();
		handler.sendMessage(message);
	}
}
