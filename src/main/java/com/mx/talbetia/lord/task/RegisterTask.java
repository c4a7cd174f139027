/*
 * Posts registration JSON to the mall endpoint and records which of three known reply codes came
 * back, without storing any reply data. Codes 1000, 1002 and 1001 return normally and reach the
 * caller's onSuccess; callers tell them apart with resultCode. Any other code, an empty body or a
 * network error throws, so NetworkTask routes the callback to onFailure. In that case getErrorType
 * gives "socketException" for connect timeouts and socket errors.
 */
package com.mx.talbetia.lord.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class RegisterTask extends NetworkTask {
	
	public static final String TAG = "RegisterTask";
	public String url = ApiConfig.mallUrl;
	public static int NOT_FOUND_CODE = 404;
	public String requestJson;
	public String backupUrl;
	/**
	 * 0 until doRequest matches a code; it stays 0 whenever the task fails.
	 */
	public int resultCode = 0;
	public com.google.gson.internal.LinkedTreeMap<String, String> extraParams = null;
	private String errorType = "other";
	
	public RegisterTask(String title,Context context) {
		super(title, context);
	}
	
	public RegisterTask(String title,Context context,String requestJson) {
		super(title, context);
		this.requestJson = requestJson;
	}
	
	public RegisterTask(String title,Context context, ViewGroup container,String requestJson) {
		super(title, context, container);
		this.requestJson = requestJson;
	}
	
	public String getErrorType() {
		return errorType;
	}
	
	@Override
	public void onPrepare() {
	}

	@Override
	public void doRequest() throws Exception {
		HttpClient client = new TimeoutHttpClient()
				.newClient(15 * 1000, 15 * 1000);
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
			
			HashMap<String,Object> map = JsonUtil.parse(resultString,
					new RegisterTypeToken(this));
			// Each branch turns the Gson value into an int the same way. For example, 1002.0
			// prints as "1002.0", parses to 1002.0 and truncates to 1002, so the order of these
			// checks does not change the outcome.
			if (map.get("code") != null && !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString()).intValue() == 1000) {
				resultCode = 1000;
			} else if (map.get("code") != null && !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString()).intValue() == 1002) {
				resultCode = 1002;
			} else if (map.get("code") != null && !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString()).intValue() == 1001) {
				resultCode = 1001;
			} else {
				// Example: a code of 2000 lands here, so the task fails and resultCode stays 0.
				throw new Exception("执行未能得到正常的结果");
			}
		} catch (ConnectTimeoutException ce) {
			// Connect timeouts and socket errors both map to "socketException"; every other
			// failure keeps "other".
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
			// Runs on success and on every rethrown error.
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
