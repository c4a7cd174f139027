/*
 * Sends a JSON request body by HTTP POST to the mall URL and turns the reply into either a normal
 * return or an exception. Each doRequest call builds its own client, posts requestJson, reads the
 * body as text, parses it into a map and checks its numeric code, then shuts that client down.
 * Connection timeouts and socket errors are recorded in status, which getErrorStatus returns. The
 * onSuccess and onFailure overrides only forward to the callback they are given.
 */
package com.mx.talbetia.lord.address.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.task.NetworkTask;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class AddAddressTask extends NetworkTask {
	
	public static final String TAG = "AddAddresstTask";
	public static int HTTP_NOT_FOUND = 404;
	public String url;
	public String extraText;
	public String requestJson;
	/**
	 * Starts as "other" and becomes "socketException" only when doRequest catches a connection
	 * timeout or a socket error; nothing resets it, so a reused task keeps the last value.
	 */
	private String status = "other";

	public AddAddressTask(String message, Context waitingContext, ViewGroup lockView ,String requestJson) {
		super(message, waitingContext, lockView);
		this.url = ApiConfig.mallUrl ;
		this.requestJson = requestJson;
	}
	
	public AddAddressTask(String message, Context waitingContext ,String requestJson) {
		super(message, waitingContext);
		this.url = ApiConfig.mallUrl ;
		this.requestJson = requestJson;
	}

	/**
	 * Leaves requestJson null, so the field must be assigned before doRequest, where it becomes
	 * the POST body.
	 */
	public AddAddressTask(String message, Context waitingContext) {
		super(message, waitingContext);
		this.url = ApiConfig.mallUrl ;
	}
	
	public String getErrorStatus() {
		return status;
	}

	@Override
	public void doRequest() throws Exception {
		TimeoutHttpClient timeouthttpclient = new TimeoutHttpClient();
		HttpClient client = timeouthttpclient.newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);
		HttpPost post = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + requestJson);
		// Built before the try block, so an encoding failure here propagates without the logging
		// and status mapping below.
		post.setEntity(new StringEntity(requestJson , "UTF-8"));
		String resultString = "";
		try {
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			//通过httpEntity 获
			resultString = EntityUtils.toString(entity);
			Log.d(TAG, "resultString == " + resultString);
			// An empty body counts as a failure; the HTTP status line itself is not examined.
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			
			// Gson reads JSON numbers in an Object map as Double, so a code of 1000 arrives as
			// 1000.0; the checks go through toString, Double.valueOf and intValue to get 1000. A
			// non-numeric code throws NumberFormatException, which is caught below with status
			// left unchanged.
			HashMap<String, Object> map = JsonUtil.fromJson(resultString, new AddAddressTypeToken());
			//判断
			if (map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {
			}else if ( map.get("code") != null && !map.get("code").toString().equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1001) {
				// Only code 1001 becomes an exception; code 1000, any other code, or a missing
				// code all let doRequest return normally.
				throw new Exception("执行未能得到正常的结果");
			}			
		} catch (ConnectTimeoutException ex) {
			// Timeouts and socket errors map to the same status value; every other exception
			// leaves status as it was.
			status = "socketException";
			Log.d(TAG, ex.getMessage() + "");
			throw ex;
		} catch (SocketException ex) {
			status = "socketException";
			Log.d(TAG, ex.getMessage() + "");
			throw ex;
		} catch (Exception ex) {
			Log.d(TAG, ex.getMessage() + "");
			throw ex;
		} finally {
			// Runs on every path out of the try, releasing the connections of the client created
			// for this call.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onSuccess(ResponseCallback callback) {
		// No response data is passed on; the parsed map is dropped when doRequest ends.
		callback.onSuccess();
	}

	@Override
	public void onFailure(ResponseCallback callback) {
		callback.onFailure();
	}
}
