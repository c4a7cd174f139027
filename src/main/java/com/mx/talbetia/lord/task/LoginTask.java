/*
 * Posts login JSON to the mall endpoint and, on a 1000 reply, stores the returned user object in
 * AppState.userInfo for use elsewhere. It follows the same NetworkTask flow as the other tasks.
 * Here only codes 1000 and 1001 return normally; any other parsed code throws, so the caller's
 * callback reaches onFailure.
 */
package com.mx.talbetia.lord.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;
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

public class LoginTask extends NetworkTask {
	
	public static final String TAG = "LoginTask";
	public String url = ApiConfig.mallUrl;
	public static int NOT_FOUND_CODE = 404;
	public String requestJson;
	public String backupUrl;
	private String errorType = "other";
	public int resultCode = 0;
	/**
	 * Set only by the four-argument constructor; the other constructors leave it null.
	 */
	public Context containerContext;

	public LoginTask(String title, Context context) {
		super(title, context);
	}
	
	public LoginTask(String title,Context context,String requestJson) {
		super(title, context);
		this.requestJson = requestJson;
	}
	
	public LoginTask(String title,Context context, ViewGroup container ,String requestJson) {
		super(title, context, container);
		this.requestJson = requestJson;
		this.containerContext = context;
	}
	
	public String getErrorType() {
		return errorType;
	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void doRequest() throws Exception {
		// Uses 30 * 1000 = 30000 for both timeout arguments, twice the value the search, register
		// and submit tasks pass.
		HttpClient client = new TimeoutHttpClient()
				.newClient(30 * 1000, 30 * 1000);
		HttpPost post = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		StringEntity entity = new StringEntity(requestJson, HTTP.UTF_8);
		post.setEntity(entity);
		try {
			HttpResponse res = client.execute(post);
			String resultString = EntityUtils.toString(res.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			
			HashMap<String,Object> map = JsonUtil.parse(resultString, new LoginTypeToken(this));
			if (map.get("code") != null
					&& !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString()).intValue() == 1000) {
				
				// The result object arrives as a Gson LinkedTreeMap. A missing "result" key gives
				// null here.
				com.google.gson.internal.LinkedTreeMap result = (com.google.gson.internal.LinkedTreeMap) map.get("result");
				
				resultCode = 1000;
				if (AppState.userInfo == null) {
					AppState.userInfo = result;
				} else {
					// Clearing empties the previous map object itself, so any other holder of that
					// old reference sees it empty before the field is pointed at the new map.
					AppState.userInfo.clear();
					AppState.userInfo = result;
				}
			}
			else if (map.get("code") != null
					&& !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString()).intValue() == 1001) {
				resultCode = 1001;
			}
			else {
				// Example: a reply code of 1002 reaches this branch, so resultCode stays 0 and the
				// task fails instead of succeeding.
				throw new Exception("执行未能得到正常的结果");
			}
		} catch (ConnectTimeoutException ce) {
			errorType = "socketException";
			Log.d(TAG, "" + ce.getMessage());
			throw ce;
		} catch (SocketException se) {
			errorType = "socketException";
			Log.d(TAG, "" + se.getMessage());
			throw se;
		} catch (Exception e) {
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} finally {
			// Shutdown runs after success and after every rethrown error alike.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onSuccess(ResponseCallback callback) {
		callback.onSuccess();
	}

	@Override
	public void onFailure(ResponseCallback callback) {
		callback.onFailure();
	}
}
