/*
 * Posts a JSON body in UTF-8 to ApiConfig.mallderUrl, and the code field of the reply decides
 * whether doRequest returns or throws. The result data is discarded, and onSuccess and onFailure
 * just invoke the callback. The status field records when a throw came from the network.
 */
package com.mx.talbetia.lord.task3;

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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Posts the JSON body to the mall endpoint. When doRequest throws, getErrorStatus tells the caller
 * whether the cause was the network.
 */
public class AddToCartTask extends NetworkTask {

	public static final String TAG = "AddGoodsTask";
	public static int HTTP_NOT_FOUND = 404;
	public String url = ApiConfig.mallderUrl;
	public String json;
	public String extra;
	/**
	 * Set to "socketException" only in the two network catches below; in every other case it
	 * remains "other".
	 */
	private String status = "other";

	public AddToCartTask(String title, Context cx) {
		super(title, cx);
	}
	public AddToCartTask(String title, Context cx, String json) {
		super(title, cx);
		this.json = json;
	}
	public AddToCartTask(String title, Context cx, ViewGroup container,
			String json) {
		super(title, cx, container);
		this.json = json;
	}
	public String getErrorStatus() {
		return status;
	}

	@Override
	public void onPrepare()

	{

	}

	@SuppressWarnings("unchecked")
	@Override
	public void doRequest() throws Exception {

		// A new client is made for each request, with AppConfig.REQUEST_TIMEOUT passed for both
		// timeout arguments.
		HttpClient httpClient = new TimeoutHttpClient().newClient(
				AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);

		HttpPost post = new HttpPost(url);

		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + json);
		StringEntity en = new StringEntity(json, HTTP.UTF_8);

		post.setEntity(en);
		try {

			HttpResponse response = httpClient.execute(post);
			// The HTTP status code is not inspected, so any body, including one sent with an error
			// status, goes through the checks below.
			String resultString = EntityUtils.toString(response.getEntity());
			
			Log.d(TAG, "resultString == " + resultString);


			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}

			// For a reply like {"code":1001}, Gson gives 1001.0, intValue turns it into 1001 and
			// the second branch throws. A reply such as {"code":2000}, or one with no code key,
			// matches neither branch and doRequest returns normally.
			HashMap<String, Object> resultMap = JsonUtil
					.fromJson(resultString,
							new AddGoodsResultType());
			// 返回码; only code 1001 is treated as a failure
			if (resultMap.get("code") != null
					&& !resultMap.get("code").equals("")
					&& Double.valueOf(resultMap.get("code").toString())
							.intValue() == 1000) {
				
			} else if (resultMap.get("code") != null
					&& !resultMap.get("code").toString().equals("")
					&& Double.valueOf(resultMap.get("code").toString())
							.intValue() == 1001) {
				throw new Exception("执行未能得到正常的结果");
			}

		}
		catch (ConnectTimeoutException e){
			// Timeout and socket errors set the status before being rethrown, so the caller can
			// tell them apart from server-side failures.
			status = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		}
		catch (SocketException e){
			status = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		}
		catch (Exception e) {
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} finally {
			// Shuts the per-call client down whether the request succeeded or threw.
			httpClient.getConnectionManager().shutdown();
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
