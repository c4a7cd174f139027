package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;

/**
 * 启动任务结束、且没有显示升级提示时进入商城首页；否则一秒后再看
 */
class WelcomeHomeRunnable implements Runnable {
	final WelcomeActivity activity;

	WelcomeHomeRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 升级提示要等用户选择
		if (activity.startupThread.isAlive() || activity.upgradeDialogView.isShown()) {
			// Re-posts itself every second until the startup thread has ended and the upgrade
			// dialog is off screen.
			activity.handler.postDelayed(this, 1000);
			return;
		}
		activity.startActivity(new Intent(activity, HomeShopActivity.class));
		activity.finish();
	}
}
