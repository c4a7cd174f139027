/*
 * Asks the API client for update info and downloads an installer file on a new thread, reporting
 * the outcome to the caller's Handler as a message.
 */
package com.mx.talbetia.lord.common.update;

import android.app.Activity;
import android.os.Handler;

import com.mx.talbetia.lord.net.http.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 版本升级：检查新版本，下载安装包
 */
public class UpdateManager {

	/**
	 * Used as the message "what" value; a DOWNLOAD_FINISH message carries the downloaded File as
	 * its obj, a DOWNLOAD_FAILED message carries nothing.
	 */
	public static final int DOWNLOAD_FINISH = 1;
	public static final int DOWNLOAD_FAILED = 0;

	public static String checkUpdate() {
		return ApiClient.requestUpdate();
	}

	/**
	 * 在后台线程下载安装包到缓存目录，完成后把文件交给 handler
	 */
	public static void downloadApk(final Activity activity, final String url, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				// The fixed name means each download overwrites the previous file in the app cache
				// directory.
				File apk = new File(activity.getCacheDir(), "update.apk");
				try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(apk)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
					}
					handler.obtainMessage(DOWNLOAD_FINISH, apk).sendToTarget();
				} catch (IOException e) {
					handler.obtainMessage(DOWNLOAD_FAILED).sendToTarget();
				}
			}
		}.start();
	}
}
