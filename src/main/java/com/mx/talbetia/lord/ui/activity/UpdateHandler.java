/*
 * Handles download messages for WelcomeActivity. A DOWNLOAD_FINISH message must carry the
 * downloaded File in obj, and opens the system package-install view for it. Any other message
 * shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.common.update.UpdateManager;

import java.io.File;

/**
 * 安装包下载完成后打开安装界面，失败时提示
 */
class UpdateHandler extends Handler {
	final WelcomeActivity activity;

	UpdateHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == UpdateManager.DOWNLOAD_FINISH) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, R.string.toast_reminder_colourful3, Toast.LENGTH_SHORT).show();
		}
	}
}
