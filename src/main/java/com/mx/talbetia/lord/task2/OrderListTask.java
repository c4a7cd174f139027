/*
 * Follows the same POST-and-parse path as the other tasks in this package, but expects "result" to
 * be a list and reports the outcome through resultCode instead of by throwing. Code 1001 returns
 * normally, so callers must check resultCode after doRequest to tell 1000, 1001 and an
 * unrecognised code (left at 0 on a fresh task) apart. Only an empty body, a parse or cast
 * failure, or a network error makes doRequest throw. errorState records whether that throw came
 * from a connect timeout or socket error.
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
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.task.NetworkTask;

/**
 * Posts json to ApiConfig.mallderUrl; on code 1000 it stores the "result" list in orders.
 */
public class OrderListTask extends NetworkTask {

	public static final String TAG = "GetAddressListTask";
	public String url = ApiConfig.mallderUrl;
	public String label;
	public static int NOT_FOUND = 404;
	public String json;
	private String errorState = "other";
	/**
	 * Set to 1000 or 1001 by doRequest; other codes leave it and orders unchanged.
	 */
	public int resultCode = 0;
	/**
	 * Each code-1000 reply replaces this reference instead of adding to it. A missing "result" key
	 * sets it to null.
	 */
	public ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> orders = null;

	public OrderListTask(String label, Context context, ViewGroup vg,
			String json) {
		super(label, context, vg);
		this.json = json;
	}

	public OrderListTask(String label, Context context, String json) {
		super(label, context);
		this.json = json;
	}

	public OrderListTask(String label, Context context) {
		super(label, context);
	}

	public String getErrorState() {
		return this.errorState;
	}

	@Override
	public void doRequest() throws Exception {
		TimeoutHttpClient timeoutHttpClient = new TimeoutHttpClient();
		HttpClient client = timeoutHttpClient.newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);

		HttpPost post = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + json);
		post.setEntity(new StringEntity(json, "UTF-8"));
		try {
			HttpResponse response = client.execute(post);
			String resultString = EntityUtils
					.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString != null && !resultString.equals("")) {
				HashMap<String, Object> map = JsonUtil.fromJson(resultString,
						new OrderListTypeToken(this));
				// The code is read through its string form, so both 1000 and 1000.0 count as 1000.
				if (map.get("code") != null
						&& !map.get("code").equals("")
						&& Double.valueOf(map.get("code").toString())
								.intValue() == 1000) {
					// A JSON array held under an Object value arrives as an ArrayList. Any other
					// shape fails this cast with ClassCastException.
					ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>> mallderResult = (ArrayList<com.google.gson.internal.LinkedTreeMap<String, Object>>) map
							.get("result");
					resultCode = 1000;
					this.orders = mallderResult;
				} else if (map.get("code") != null
						&& !map.get("code").toString().equals("")
						&& Double.valueOf(map.get("code").toString())
								.intValue() == 1001) {
					resultCode = 1001;
				}

			} else {
				// An empty or null body is treated as a failure here, so the caller never sees a
				// normal return with an unset resultCode.
				throw new Exception("执行未能得到正常的结果");
			}
		} catch (ConnectTimeoutException e) {
			// Connect timeouts and socket errors are marked so callers can tell network trouble
			// from other failures.
			errorState = "socketException";
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} catch (SocketException e) {
			errorState = "socketException";
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} catch (Exception e) {
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} finally {
			// Shuts the per-call client whether the request succeeded or threw.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void onFailure(ResponseCallback responseCallback) {
		responseCallback.onFailure();
	}

	@Override
	public void onSuccess(ResponseCallback responseCallback) {
		responseCallback.onSuccess();
	}

}
