/*
 * Sends a JSON body by POST to ApiConfig.mappUrl and keeps the reply's result array in the public
 * result field. doRequest builds a timed client, posts the body and reads the reply's code: 1000
 * stores the list, 1001 only sets resultCode, and other codes change nothing. The replace flag
 * matters only when result already holds a list. Socket-level errors set status for getErrorStatus
 * and are rethrown; onSuccess and onFailure only forward to the ResponseCallback.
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
import com.mx.talbetia.lord.task.NetworkTask;

public class MallTypeListTask extends NetworkTask {
	public static final String TAG = "GetMallTypeListTask";
	public String url = ApiConfig.mappUrl;// 请求地址
	public String requestTag;
	public String requestBody;
	private String status = "other";
	public int resultCode = 0;// 响应码
	public static int NOT_FOUND = 404;
	/**
	 * Null until the first successful reply, and afterwards the most recent reply's list.
	 */
	public ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> result = null;// 查询结果
	/**
	 * When true, the previous list is emptied in place before being replaced.
	 */
	public boolean replace;

	public MallTypeListTask(String title, Context context) {
		super("", context);
	}

	public MallTypeListTask(String title, Context context,
			String requestBody) {
		super(title, context);
		this.requestBody = requestBody;
	}

	/**
	 * Only this constructor sets replace; the others leave it false, so a later success simply
	 * reassigns result.
	 */
	public MallTypeListTask(String title, Context context,
			ViewGroup viewGroup, String requestBody, boolean replace) {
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
				final HashMap<String, Object> requestResult = JsonUtil.fromJson(
						resultString, new MallTypeListTypeToken(this));
				// The code is compared numerically: "1000" and 1000.0 both give intValue 1000,
				// while a non-numeric code throws and is rethrown.
				if (requestResult.get("code") != null
						&& !requestResult.get("code").equals("")
						&& Double.valueOf(requestResult.get("code").toString()).intValue() == 1000) {
					// 数据正常
					resultCode = 1000;
					// A result that is not a JSON array fails this cast with ClassCastException; a
					// missing result yields null.
					final ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> list = (ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) requestResult
							.get("result");
					//this.result 用于提供给下游使用
					if (this.result == null) {
						// The first success has nothing to empty, so replace is ignored here.
						this.result = list;
					}
					else
					{
						// On later successes with replace set, the old list is emptied in place
						// before result is reassigned, so anyone still holding it sees it empty.
						if (replace && this.result != null) {
							this.result.removeAll(this.result);
						}
						this.result = list;
					}
				} else if (requestResult.get("code") != null
						&& !requestResult.get("code").toString().equals("")
						&& Double.valueOf(requestResult.get("code").toString()).intValue() == 1001) {
					// Only resultCode changes; result keeps the list from any earlier success.
					resultCode = 1001;
				}
			}
		} catch (ConnectTimeoutException e) {
			// Marks network failure for getErrorStatus before rethrowing.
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
			// Shuts down this call's client whether the exchange succeeds or throws.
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
