/*
 * Posts json to ApiConfig.mappUrl and, on code 1000, folds the returned page of goods into the
 * static AppState.snapUpGoods list. That list is shared by every instance, so the order in which
 * tasks finish decides its contents and order. When the shared list is null, the page becomes it.
 * Otherwise clearBeforeLoad can empty it first, and the page is then appended unless its last gid
 * matches the list's last gid. resultCode and errorState report the outcome as in the other tasks
 * here.
 */
package com.mx.talbetia.lord.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.NetworkTask;

/**
 * Posts json to ApiConfig.mappUrl and merges the "result" page into the shared
 * AppState.snapUpGoods.
 */
public class SnapUpListTask extends NetworkTask {

	public static final String TAG = "GetSnapUpListTask";
	public String url = ApiConfig.mappUrl;// 抢购商品列表
	public String label;
	public static int NOT_FOUND = 404;
	public String json;
	/**
	 * Only the five-argument constructor sets this. The others leave it false, so pages are always
	 * appended.
	 */
	public boolean clearBeforeLoad;
	private String errorState = "other";
	public int resultCode = 0;

	public SnapUpListTask(String label, Context context, ViewGroup vg,
			String json, boolean clearBeforeLoad) {
		super(label, context, vg);
		this.json = json;
		this.clearBeforeLoad = clearBeforeLoad;
	}

	public SnapUpListTask(String label, Context context, String json) {
		super(label, context);
		this.json = json;
	}

	/**
	 * Leaves json unset, so json must be assigned before doRequest runs.
	 */
	public SnapUpListTask(String label, Context context) {
		super("", context);

	}

	public String getErrorState() {
		return this.errorState;
	}

	@Override
	public void doRequest() throws Exception {
		TimeoutHttpClient timeoutHttpClient = new TimeoutHttpClient();
		HttpClient client = timeoutHttpClient.newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);

		HttpPost post = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + json);
		post.setEntity(new StringEntity(json, "UTF-8"));

		try {
			HttpResponse response = client.execute(post);
			String resultString = EntityUtils
					.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString != null && !resultString.equals("")) {
				HashMap<String, Object> map = JsonUtil.fromJson(
						resultString, new SnapUpListTypeToken(this));

				// The code is parsed from its string form, so 1000 and 1000.0 both match.
				if (map.get("code") != null
						&& !map.get("code").equals("")
						&& Double.valueOf(map.get("code").toString())
								.intValue() == 1000) {
					resultCode = 1000;
					/* 对结果商品列表缓存进行处理 */
					ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> page = (ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) map
							.get("result");
					// On the first load, the page object itself becomes the shared list, so later
					// pages are appended to that same ArrayList. clearBeforeLoad has no effect on
					// this load.
					if (AppState.snapUpGoods == null) {
						AppState.snapUpGoods = page;
					} else {
						// Emptying in place keeps the same list object, so holders of
						// AppState.snapUpGoods see the cleared list. It also leaves the size at 0,
						// which skips the gid check so the whole page is appended.
						if (clearBeforeLoad == true) {// 清空原来的抢购列表
							if (AppState.snapUpGoods != null) {
								AppState.snapUpGoods
										.removeAll(AppState.snapUpGoods);
							}
						}
						// An empty page skips the check and adds nothing.
						if (AppState.snapUpGoods.size() != 0 && page.size() != 0) {// 如果原抢购商品列表不为空，则检查重复数据
							// Only the last gid of each list is compared: if a page ending in gid
							// 20 arrives while the shared list also ends in gid 20, nothing is appended.
							if (page.get(page.size() - 1).get("gid")
									.equals(AppState.snapUpGoods
											.get(AppState.snapUpGoods.size() - 1)
											.get("gid"))) {// 如果查到重复的gid则什么都不做
								// Returns normally with resultCode already 1000, so the caller
								// sees success although nothing was added. The finally block still
								// shuts the client.
								return;
							}
						}
						// Appends in page order at the end. For example, a shared list of 10 items
						// plus a 5-item page with a different last gid gives 15 items.
						for (int i = 0; i < page.size(); i++) {
							AppState.snapUpGoods.add(page.get(i));
						}
					}

				} else if (map.get("code") != null
						&& !map.get("code").toString().equals("")
						&& Double.valueOf(map.get("code").toString())
								.intValue() == 1001) {
					resultCode = 1001;
				}

			} else {
				throw new Exception("执行未能得到正常的结果");
			}
		} catch (ConnectTimeoutException e) {
			errorState = "socketException";
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} catch (SocketException e) {
			errorState = "socketException";
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} catch (Exception e) {
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} finally {
			client.getConnectionManager().shutdown();
		}

	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void onFailure(ResponseCallback responseCallback) {
		responseCallback.onFailure();
	}

	@Override
	public void onSuccess(ResponseCallback responseCallback) {
		responseCallback.onSuccess();
	}

}
