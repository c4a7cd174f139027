/*
 * Sends a JSON request body by POST to ApiConfig.mallUrl and keeps the reply's result object for
 * later readers. doRequest does the whole exchange and leaves its outcome in public fields:
 * resultCode takes 1000 or 1001 from the reply's code, and result holds the parsed result map.
 * getErrorStatus reports whether a socket-level error ended the call. onSuccess and onFailure only
 * forward to the ResponseCallback they are given.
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

public class GoodsInfoTask extends NetworkTask {
	public static final String TAG = "GetGoodsDetailsListTask";
	public String url = ApiConfig.mallUrl;// 请求地址
	public String requestTag;
	public String requestBody;
	/**
	 * Stays "other" unless a connect timeout or SocketException is caught in doRequest; other
	 * exceptions leave it unchanged.
	 */
	private String status = "other";
	/**
	 * Keeps 0 while no reply carries code 1000 or 1001; any other code leaves it as it was.
	 */
	public int resultCode = 0;// 响应码
	public com.google.gson.internal.LinkedTreeMap<String, Object> result = null;// 查询结果
	public static int NOT_FOUND = 404;

	public GoodsInfoTask(String title, Context context) {
		super("", context);
	}

	public GoodsInfoTask(String title, Context context, String requestBody) {
		super(title, context);
		this.requestBody = requestBody;
	}

	public GoodsInfoTask(String title, Context context, ViewGroup viewGroup,
						 String requestBody) {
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
		// A new client is built for each call, with AppConfig.REQUEST_TIMEOUT passed as both
		// timeout arguments, and it is shut down in the finally block.
		HttpClient httpClient = timeoutHttpClient.newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);
		HttpPost httpPost = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + requestBody);
		httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			String resultString = EntityUtils.toString(httpResponse.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			// An empty body counts as failure; the exception passes through the generic catch
			// below and is rethrown to the caller.
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			} else {
				HashMap<String, Object> hashMap = JsonUtil.fromJson(resultString,
						new GoodsDetailsTypeToken(this));
				// The code is read through toString and Double.valueOf, so 1000, 1000.0 and "1000"
				// all match: Double.valueOf("1000.0").intValue() is 1000. A non-numeric code
				// throws NumberFormatException, which is logged and rethrown.
				if (hashMap.get("code") != null && !hashMap.get("code").equals("")
						&& Double.valueOf(hashMap.get("code").toString()).intValue() == 1000) {// 数据正常
					resultCode = 1000;
					// A result that is a JSON array fails this cast with ClassCastException; a
					// missing result is stored as null.
					final com.google.gson.internal.LinkedTreeMap<String, Object> requestResult = (com.google.gson.internal.LinkedTreeMap<String, Object>) hashMap
							.get("result");
					//this.result 用于提供给下游使用
					if (this.result == null) {
						// Both branches store the new map, so after each success result is that
						// reply's map.
						this.result = requestResult;
					} else {
						this.result = requestResult;
					}
				} else if (hashMap.get("code") != null
						&& !hashMap.get("code").toString().equals("")
						&& Double.valueOf(hashMap.get("code").toString()).intValue() == 1001) {
					resultCode = 1001;
				}
			}
		} catch (ConnectTimeoutException e) {
			// Connect timeouts and socket errors are marked here so callers can tell network
			// trouble from other failures through getErrorStatus.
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
			// Runs whether execute and parsing succeed or throw, releasing the connections of this
			// call's client.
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
