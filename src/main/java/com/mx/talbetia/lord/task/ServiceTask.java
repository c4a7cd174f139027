/*
 * Sends the contact request. doRequest builds a new client with AppConfig.REQUEST_TIMEOUT for both
 * timeouts, posts body as UTF-8, logs the URL, body and reply, and parses the reply through
 * ServiceTypeToken. An empty reply throws. Connect timeouts and socket errors set status to
 * "socketException" before rethrowing, while other failures keep "other". The client's connection
 * manager is shut down on every path.
 */
package com.mx.talbetia.lord.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Posts body to mallUrl. On code 1000, the reply's "result" map replaces the shared
 * AppState.mallContact.
 */
public class ServiceTask extends NetworkTask {
	/**
	 * Used only as the log tag; it differs from the class name.
	 */
	public static final String TAG = "SERVICE";// 定义类名
	public String body;// 请求的json
	public static int DEFAULT_CODE = 404;// 申明变量
	public String url = ApiConfig.mallUrl;
	/**
	 * Read through getErrorStatus after doRequest has thrown.
	 */
	private String status = "other";// 状态
	public String placeholder;// 占位符

	public ServiceTask(String title, Context context, ViewGroup container, String body) {
		super(title, context, container);
		this.body = body;
	}

	public ServiceTask(String title, Context context, String body) {
		super(title, context);
		this.body = body;
	}

	/**
	 * Leaves body null, so body must be assigned before doRequest runs.
	 */
	public ServiceTask(String title, Context context) {
		super(title, context);
	}

	public String getErrorStatus() {//获取状态
		return status;// 返回状态
	}

	@Override
	public void doRequest() throws Exception {
		HttpClient client = new TimeoutHttpClient().newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);
		
		HttpPost request = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + body);

		StringEntity se = new StringEntity(body, HTTP.UTF_8);
		request.setEntity(se);

		try {

			HttpResponse response = client.execute(request);//执行请求
			String resultString = EntityUtils.toString(response.getEntity());// 请求的结果
			Log.d(TAG, "resultString == " + resultString);

			if (resultString != null && !resultString.equals("")) {
				HashMap<String, Object> resultMap = JsonUtil.fromJson(resultString,
						new ServiceTypeToken(this));
				// Only code 1000 acts. Any other or missing code returns normally, leaves
				// mallContact unchanged, and this task keeps no result code.
				if (resultMap.get("code") != null
						&& !resultMap.get("code").equals("")
						&& (int) Double.parseDouble(resultMap.get("code")
								.toString()) == 1000) {
					// Gson builds nested JSON objects inside an Object map as LinkedTreeMap, hence
					// the cast. A reply without "result" sets mallContact to null.
					AppState.mallContact = (com.google.gson.internal.LinkedTreeMap) resultMap.get("result");
					
				}
			} else {
				throw new Exception("执行未能得到正常的结果");
			}

		} catch (ConnectTimeoutException e) {
			status = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} catch (SocketException e) {
			status = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} catch (Exception e) {
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} finally {
			// Releases the client's connections even when an exception is rethrown.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onSuccess(ResponseCallback caller) {
		// The callback receives no data; the outcome is read from AppState.mallContact.
		caller.onSuccess();
	}

	@Override
	public void onFailure(ResponseCallback caller) {
		caller.onFailure();
	}

	@Override
	public void onPrepare() {
	}
}
