/*
 * Posts a search request as JSON to the mall endpoint on a background thread and merges the
 * returned goods into the shared AppState.goodsList. NetworkTask drives the lifecycle: a normal
 * return from doRequest leads to onSuccess, and any rethrown exception leads to onFailure. Callers
 * then read resultCode and getErrorType to tell a 1000 page, a 1001 reply, an unrecognised code
 * (0) and a network error apart.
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
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GoodsSearchTask extends NetworkTask {
	
	public static final String TAG = "GetSearchListTask";
	public String url = ApiConfig.mallUrl;
	public static int NOT_FOUND_CODE = 404;
	public String requestJson;
	public String backupUrl;
	private String errorType = "other";
	/**
	 * Stays 0 unless the reply code is 1000 or 1001. Any other parsed code still returns normally
	 * and reaches onSuccess.
	 */
	public int resultCode = 0;

	public GoodsSearchTask(String title, Context context) {
		super(title, context);
	}
	
	public GoodsSearchTask(String title,Context context,String requestJson) {
		super(title, context);
		this.requestJson = requestJson;
	}
	
	public GoodsSearchTask(String title,Context context, ViewGroup container ,String requestJson) {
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
		Log.d(TAG, "json == " + requestJson);
		// The body is sent as UTF-8. The two-argument constructor leaves requestJson null, so it
		// must be set before execute.
		StringEntity entity = new StringEntity(requestJson, HTTP.UTF_8);
		post.setEntity(entity);
		try {
			HttpResponse res = client.execute(post);
			String resultString = EntityUtils.toString(res.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			// An empty body is turned into an exception, so the task ends on the failure path
			// instead of parsing nothing.
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			
			// Gson stores JSON numbers as Double, arrays as ArrayList and objects as LinkedTreeMap
			// inside this map, which is why the casts below use those types.
			HashMap<String,Object> map = JsonUtil.parse(resultString,
					new SearchListTypeToken(this));
			// The code goes through its string form. A Gson value of 1000.0 prints as "1000.0",
			// Double.valueOf gives 1000.0 and intValue gives 1000. A non-numeric code throws
			// NumberFormatException, which the generic catch rethrows as a failure.
			if (map.get("code") != null
					&& !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString()).intValue() == 1000) {
				resultCode = 1000;
				ArrayList searchlist = (ArrayList) map.get("result");
				// The first page is kept by reference and later pages are appended to it. An empty
				// returned list adds nothing.
				if (AppState.goodsList == null) {
					AppState.goodsList = searchlist;
				} else {
					// append only when the last item differs from the one already held
					if (searchlist.size() == 0 || AppState.goodsList.size() == 0 || !((com.google.gson.internal.LinkedTreeMap<String,Object>)searchlist.get(searchlist.size()-1)).get("id").equals(AppState.goodsList.get(AppState.goodsList.size()-1).get("id"))) {
						
						// Example: if the held list ends with id 7 and the new page also ends with
						// id 7, nothing is added. If the page ends with id 9, all its items are
						// appended in order.
						for (int i = 0; i < searchlist.size(); i++) {
							AppState.goodsList.add((com.google.gson.internal.LinkedTreeMap<String,Object>)searchlist.get(i));
						}
					}
				}
			}
			else if (map.get("code") != null
					&& !map.get("code").toString().equals("")
					&& Double.valueOf(map.get("code").toString()).intValue() == 1001) {
				resultCode = 1001;
			}
		} catch (ConnectTimeoutException ce) {
			// Connect timeouts and socket errors are both reported as "socketException"; every
			// other failure leaves errorType as "other".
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
			// Runs on every path, success or error, so each call releases the client it built.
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
