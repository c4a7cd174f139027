/*
 * Starts three things: a timer that scrolls the welcome words every 50 ms, a WelcomeStartupThread,
 * and a WelcomeHomeRunnable posted with a 3000 ms delay. The runnable is posted on an
 * UpdateHandler, which also receives download results.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.support.AutoScrollTask;
import com.mx.talbetia.lord.ui.view.UpgradeDialog;

import java.util.Arrays;
import java.util.Timer;

/**
 * 欢迎界面：滚动显示商城文字，并在后台执行启动任务（使用记录、升级检查、广告缓存）
 */
public class WelcomeActivity extends BaseActivity {

	UpgradeDialog.UpgradeDialogBuilder upgradeDialog;
	View upgradeDialogView;
	Handler handler = new UpdateHandler(this);
	Thread startupThread;

	private Timer scrollTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcom);
		upgradeDialogView = getLayoutInflater().inflate(R.layout.dialog_upgrade_layout, null);

		// 背景文字列表自动滚动
		ListView listView = (ListView) findViewById(R.id.welcom);
		scrollTimer = new Timer();
		// The words are split on single spaces. The task starts at once and then runs every 50 ms
		// on the timer's own thread.
		scrollTimer.schedule(new AutoScrollTask(this, listView,
				Arrays.asList(getResources().getString(R.string.welcome_words).split(" "))), 0, 50);

		startupThread = new WelcomeStartupThread(this);
		startupThread.start();
		// 启动任务完成后进入商城首页
		handler.postDelayed(new WelcomeHomeRunnable(this), 3000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer and clearing every handler callback stops the scrolling, and stops
		// the pending home navigation if the screen is destroyed first.
		scrollTimer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
