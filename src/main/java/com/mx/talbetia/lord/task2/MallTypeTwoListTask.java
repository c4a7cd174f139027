/*
 * Sends a JSON body by POST to ApiConfig.mappUrl and keeps the reply's result object, a single
 * map, in the public result field. doRequest builds a timed client, posts the body and reads the
 * reply's code: 1000 stores the map and sets resultCode, 1001 only sets resultCode, and other
 * codes change nothing. Socket-level errors set status for getErrorStatus and are rethrown.
 * onSuccess and onFailure only forward to the ResponseCallback.
 */
package com.mx.talbetia.lord.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.net.SocketException;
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
import com.mx.talbetia.lord.task.NetworkTask;

public class MallTypeTwoListTask extends NetworkTask {
	public static final String TAG = "GetMallTypeTwoListTask";
	public String url = ApiConfig.mappUrl;// 请求地址
	public String requestTag;
	public String requestBody;
	private String status = "other";
	/**
	 * 0 until a reply carries code 1000 or 1001; other codes leave the earlier value.
	 */
	public int resultCode = 0;// 响应码
	public static int NOT_FOUND = 404;
	public com.google.gson.internal.LinkedTreeMap<String, Object> result = null;// 查询结果

	public MallTypeTwoListTask(String title, Context context) {
		super("", context);
	}

	public MallTypeTwoListTask(String title, Context context,
							   String requestBody) {
		super(title, context);
		this.requestBody = requestBody;
	}

	public MallTypeTwoListTask(String title, Context context,
							   ViewGroup viewGroup, String requestBody) {
		super(title, context, viewGroup);
		this.requestBody = requestBody;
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
		// A new client is built for each call, with AppConfig.REQUEST_TIMEOUT as both timeout
		// arguments.
		HttpClient httpClient = timeoutHttpClient.newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);
		HttpPost httpPost = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + requestBody);
		httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			String resultString = EntityUtils.toString(httpResponse.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			// An empty reply is failure: this exception goes through the generic catch and is
			// rethrown.
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			} else {
				HashMap<String, Object> hashMap = JsonUtil.fromJson(resultString,
						new MallTypeTwoListTypeToken(this));
				// The code is compared as a number: Double.valueOf("1000.0").intValue() is 1000,
				// so decimal and string forms match too.
				if (hashMap.get("code") != null && !hashMap.get("code").equals("")
						&& Double.valueOf(hashMap.get("code").toString()).intValue() == 1000) {// 数据正常
					resultCode = 1000;
					// A result that is a JSON array fails this cast with ClassCastException; a
					// missing result stores null.
					final com.google.gson.internal.LinkedTreeMap<String, Object> resultMap = (com.google.gson.internal.LinkedTreeMap<String, Object>) hashMap.get("result");
					//this.result 用于提供给下游使用
					if (this.result == null) {
						// Both branches assign, so after each success result is exactly that
						// reply's map.
						this.result = resultMap;
					} else {
						this.result = resultMap;
					}
				} else if (hashMap.get("code") != null
						&& !hashMap.get("code").toString().equals("")
						&& Double.valueOf(hashMap.get("code").toString()).intValue() == 1001) {
					resultCode = 1001;
				}
			}
		} catch (ConnectTimeoutException e) {
			// Marks network-level failure for getErrorStatus; the exception still reaches the
			// caller.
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
			// Shuts down this call's client whether the request succeeds or throws.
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
