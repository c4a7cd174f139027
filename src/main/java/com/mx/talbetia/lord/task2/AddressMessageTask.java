/*
 * Sends the json string as a UTF-8 POST body to ApiConfig.mallderUrl through a client with
 * AppConfig.REQUEST_TIMEOUT limits, parses the reply into a map, and on code 1000 keeps the
 * reply's "result" object in the public result field. All the work is done in doRequest: onSuccess
 * and onFailure pass straight to the callback they are given, and onPrepare does nothing. An empty
 * body or code 1001 makes doRequest throw, while any other code returns normally and leaves result
 * as it was.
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
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.task.NetworkTask;

public class AddressMessageTask extends NetworkTask {

	public static final String TAG = "GetAddresstMessageTask";
	public String url = ApiConfig.mallderUrl;
	public String label;
	public static int NOT_FOUND = 404;
	public String json;
	/**
	 * Null until a code-1000 reply arrives. A reply without a "result" key stores null, and a
	 * non-object value fails the cast with ClassCastException, which doRequest logs and rethrows.
	 */
	public com.google.gson.internal.LinkedTreeMap<String, Object> result = null;
	/**
	 * Stays "other" unless a connect timeout or socket error occurs, and nothing here sets it
	 * back, so a reused task keeps "socketException".
	 */
	private String errorState = "other";

	public AddressMessageTask(String label, Context context, ViewGroup vg,
			String json) {
		super(label, context, vg);
		this.json = json;
	}

	public AddressMessageTask(String label, Context context, String json) {
		super(label, context);
		this.json = json;
	}

	/**
	 * Leaves json null, so json must be assigned before doRequest builds the request body from it.
	 */
	public AddressMessageTask(String label, Context context) {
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
						new AddressMessageTypeToken(this));
				// A numeric code can arrive as a Double such as 1000.0. toString gives "1000.0",
				// and Double.valueOf(...).intValue() turns that back into 1000. A non-numeric code
				// throws NumberFormatException, which the generic catch rethrows.
				if (map.get("code") != null
						&& !map.get("code").equals("")
						&& Double.valueOf(map.get("code").toString())
								.intValue() == 1000) {
					com.google.gson.internal.LinkedTreeMap<String, Object> mallderResult = (com.google.gson.internal.LinkedTreeMap<String, Object>) map
							.get("result");
					this.result = mallderResult;
				} else if (map.get("code") != null
						&& !map.get("code").toString().equals("")
						&& Double.valueOf(map.get("code").toString())
								.intValue() == 1001) {
					throw new Exception("执行未能得到正常的结果");
				}

			} else {
				throw new Exception("执行未能得到正常的结果");
			}
		} catch (ConnectTimeoutException e) {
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
			// Runs on success and on failure alike, so the client built for this one call is
			// always shut down.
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
