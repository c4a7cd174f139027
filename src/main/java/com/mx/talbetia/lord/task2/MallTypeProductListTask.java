/*
 * Runs one POST for each doRequest call with a freshly built timed client, and turns the reply's
 * code into resultCode: 1000 for data, 1001 as a second status. Each page of a successful reply
 * lands in a list held in AppState, which outlives this task; replace decides whether that list
 * starts over. A page whose last id equals the list's last id is skipped as a repeat. status
 * records socket-level failures for getErrorStatus, and onSuccess and onFailure only forward to
 * the ResponseCallback.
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
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.NetworkTask;

/**
 * Posts requestBody to ApiConfig.mappUrl and merges the returned list into the shared
 * AppState.categoryGoods instead of a field of this task.
 */
public class MallTypeProductListTask extends NetworkTask {
	public static final String TAG = "GetMallTypeProductListTask";
	public String url = ApiConfig.mappUrl;// 请求地址
	public String requestTag;
	public String requestBody;
	private String status = "other";
	public int resultCode = 0;// 响应码
	public static int NOT_FOUND = 404;
	/**
	 * When true, a successful response empties AppState.categoryGoods before the new items are
	 * considered.
	 */
	public boolean replace;


	public MallTypeProductListTask(String title, Context context) {
		super("", context);
	}

	public MallTypeProductListTask(String title, Context context, String requestBody) {
		super(title, context);
		this.requestBody = requestBody;
	}

	/**
	 * The only constructor that sets replace; with the others it stays false, so replies always
	 * append.
	 */
	public MallTypeProductListTask(String title, Context context, ViewGroup viewGroup,
								   String requestBody, boolean replace) {
		super(title, context, viewGroup);
		this.requestBody = requestBody;
		this.replace = replace;
	}

	@Override
	public void onPrepare() {

	}

	public String getErrorStatus() {
		return status;
	}
	
	@Override
	public void doRequest() throws Exception {
		TimeoutHttpClient timeoutHttpClient = new TimeoutHttpClient();
		HttpClient httpClient = timeoutHttpClient.newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);
		HttpPost httpPost = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + requestBody);
		httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			String resultString = EntityUtils.toString(httpResponse.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			} else {
				HashMap<String, Object> hashMap = JsonUtil.fromJson(resultString,
						new MallTypeProductListTypeToken(this));
				// Parsing through toString and Double.valueOf lets a code of 1000.0 match 1000; a
				// non-numeric code throws NumberFormatException, which is logged and rethrown.
				if (hashMap.get("code") != null
						&& !hashMap.get("code").equals("")
						&& Double.valueOf(hashMap.get("code").toString()).intValue() == 1000) {//数据正常
					resultCode = 1000;
					final ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> requestResult = (ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) hashMap
							.get("result");
					// The first success installs the parsed list object itself, so later pages are
					// added to that same object.
					if (AppState.categoryGoods == null) {
						AppState.categoryGoods = requestResult;
					} else {
						if (replace && AppState.categoryGoods != null) {
							// removeAll with the list as its own argument empties it in place, so
							// holders of the AppState reference see the cleared list.
							AppState.categoryGoods.removeAll(AppState.categoryGoods);
						}
						// Appends when either list is empty or the two last ids differ. Example:
						// shared ids [10,11] and reply [12,13]; 13 differs from 11, giving
						// [10,11,12,13]. Repeating the reply ends in 13 against 13 and adds
						// nothing. Ids are compared with equals on the parsed values.
						if (AppState.categoryGoods.size() == 0 || requestResult.size() == 0
								|| (!requestResult.get(requestResult.size() - 1)
										.get("id")
										.equals(AppState.categoryGoods.get(AppState.categoryGoods.size() - 1)
												.get("id")))) {
							for (int i = 0; i < requestResult.size(); i++) {
								AppState.categoryGoods.add(requestResult.get(i));
							}
						}
					}
				} else if (hashMap.get("code") != null
						&& !hashMap.get("code").toString().equals("")
						&& Double.valueOf(hashMap.get("code").toString()).intValue() == 1001) {
					// 1001 only sets resultCode and leaves categoryGoods untouched.
					resultCode = 1001;
				}
			}
		} catch (ConnectTimeoutException e) {
			// Socket-level failures are recorded for getErrorStatus; the exception still
			// propagates.
			status = "socketException";
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} catch (SocketException e) {
			status = "socketException";
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} catch (Exception e) {
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} finally {
			// Releases this call's client after success or failure.
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onSuccess(ResponseCallback responseCallback) {
		responseCallback.onSuccess();
	}

	@Override
	public void onFailure(ResponseCallback responseCallback) {
		responseCallback.onFailure();
	}

}
