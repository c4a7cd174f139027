/*
 * Posts a JSON request to the mall URL and stores the single address record from the reply in a
 * public field. doRequest builds its own client per call, sends requestJson as UTF-8, reads and
 * parses the reply into a map, and branches on the numeric code before shutting the client down on
 * every path. Connection timeouts and socket errors leave a marker in status that getErrorStatus
 * returns. onPrepare is empty, and onSuccess and onFailure simply pass through to the supplied
 * callback.
 */
package com.mx.talbetia.lord.address.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedTreeMap;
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

/**
 * Fetches one address record into address; code 1001 makes doRequest throw.
 */
public class GetAddressMessageTask extends NetworkTask {

	public static final String TAG = "GetAddresstMessageTask";
	public static int HTTP_NOT_FOUND = 404;//未找到该页面
	public String url;
	public String extraText;
	public String requestJson;
	/**
	 * Becomes "socketException" only after a caught connection timeout or SocketException; never
	 * reset, so a reused task keeps the earlier value.
	 */
	private String status = "other";

	/**
	 * Set only on code 1000, so otherwise it keeps any earlier value.
	 */
	public LinkedTreeMap<String, String> address = null;


	public GetAddressMessageTask(String message, Context waitingContext, ViewGroup lockView ,String requestJson) {
		super(message, waitingContext, lockView);
		this.url = ApiConfig.mallUrl ;
		this.requestJson = requestJson;
	}

	public GetAddressMessageTask(String message, Context waitingContext ,String requestJson) {
		super(message, waitingContext);
		this.url = ApiConfig.mallUrl ;
		this.requestJson = requestJson;
	}

	/**
	 * requestJson remains null and must be set before doRequest, where it becomes the request
	 * body.
	 */
	public GetAddressMessageTask(String message, Context waitingContext) {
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
		// Created before the try block, so an encoding failure here bypasses the logging and
		// status mapping below.
		post.setEntity(new StringEntity(requestJson, "UTF-8"));

		String resultString = "";
		try {
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			resultString = EntityUtils.toString(entity);
			Log.d(TAG, "resultString == " + resultString);
			// An empty body counts as failure even if the server answered; the HTTP status is not
			// checked.
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}

			// Gson gives JSON numbers in an Object map as Double and JSON objects as
			// LinkedTreeMap, so code 1000 arrives as 1000.0 and becomes 1000 via toString,
			// Double.valueOf and intValue. A code that is not numeric throws
			// NumberFormatException, which is caught and rethrown below.
			HashMap<String, Object> map = JsonUtil.fromJson(resultString, new GetAddressMessageTypeToken());
			if (map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {		
				// Unchecked cast of whatever result holds; a missing result sets address to null.
				address = (LinkedTreeMap<String, String>) map.get("result");

			}else if ( map.get("code") != null && !map.get("code").toString().equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1001) {
				// Codes other than 1000 and 1001, or a missing code, fall through and return
				// normally without touching address.
				throw new Exception("执行未能得到正常的结果");
			}

		} catch (ConnectTimeoutException ex) {
			// Both network failure kinds map to the same status string; other exceptions are
			// rethrown with status as it was.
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
		// Passes nothing on; callers read the record from the address field afterwards.
		callback.onSuccess();
	}

	@Override
	public void onFailure(ResponseCallback callback) {
		callback.onFailure();
	}

}
