/*
 * Posts a JSON request body to the mall URL and turns the server's reply into either a normal
 * return or an exception. doRequest creates a fresh client per call, sends requestJson as UTF-8,
 * reads the reply, parses it into a map and inspects its code field, and always shuts the client
 * down afterwards. Network failures of two kinds set status to "socketException", readable through
 * getErrorStatus. onPrepare does nothing, and onSuccess and onFailure forward straight to the
 * supplied callback.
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

/***
 * 删除收货地址
 *
 */
public class DeleteAddressTask extends NetworkTask {
	
	public static final String TAG = "DeleteAddresstTask";
	public static int HTTP_NOT_FOUND = 404;
	public String url;
	public String extraText;
	public String requestJson;
	/**
	 * Holds "other" until a connection timeout or SocketException is caught in doRequest; it is
	 * never reset, so reusing a task carries the old value forward.
	 */
	private String status = "other";

	public DeleteAddressTask(String message, Context waitingContext, ViewGroup lockView ,String requestJson) {
		super(message, waitingContext, lockView);
		this.url = ApiConfig.mallUrl ;
		this.requestJson = requestJson;
	}
	
	public DeleteAddressTask(String message, Context waitingContext ,String requestJson) {
		super(message, waitingContext);
		this.url = ApiConfig.mallUrl ;
		this.requestJson = requestJson;
	}

	/**
	 * requestJson stays null here and has to be set before doRequest, because it is sent as the
	 * request body.
	 */
	public DeleteAddressTask(String message, Context waitingContext) {
		super(message, waitingContext);
		this.url = ApiConfig.mallUrl ;
	}
	
	public String getErrorStatus() {
		return status;
	}

	/*以json格式执行方法*/
	@Override
	public void doRequest() throws Exception {
		TimeoutHttpClient timeouthttpclient = new TimeoutHttpClient();
		HttpClient client = timeouthttpclient.newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);
		HttpPost post = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + requestJson);
		// Created outside the try block, so an encoding failure here skips the logging and status
		// handling below.
		post.setEntity(new StringEntity(requestJson , "UTF-8"));
		String resultString = "";
		try {
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			//获取传回的信息
			resultString = EntityUtils.toString(entity);
			Log.d(TAG, "resultString == " + resultString);
			// A blank reply is a failure regardless of HTTP status, which is never read here.
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			//json解析活动反回的信息
			HashMap<String, Object> map = JsonUtil.fromJson(resultString, new DeleteAddressTypeToken());
			//判断
			if (map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {		
			}else if ( map.get("code") != null && !map.get("code").toString().equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1001) {
				// Only code 1001 throws; 1000, other codes, or no code at all let the call finish
				// normally.
				throw new Exception("执行未能得到正常的结果");
			}			
		} catch (ConnectTimeoutException ex) {
			// Both network failure types share one status string; other exceptions are rethrown
			// without touching status.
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
			// Executes on every exit from the try, closing the connections of this call's own
			// client.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onSuccess(ResponseCallback callback) {
		// No data from the reply reaches the callback; the parsed map is discarded after
		// doRequest.
		callback.onSuccess();
	}

	@Override
	public void onFailure(ResponseCallback callback) {
		callback.onFailure();
	}
}
