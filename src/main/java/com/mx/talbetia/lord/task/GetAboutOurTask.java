/*
 * Sends one JSON request and reads back a list. doRequest posts body as UTF-8 to uappUrl with a
 * new client that uses AppConfig.REQUEST_TIMEOUT for both timeouts, then parses the reply through
 * AboutOurTypeToken. The reply's "code" decides the outcome: 1000 fills items from "result", 1001
 * only records the code, and anything else leaves the fields as they were. Connect timeouts and
 * socket errors set status to "socketException" before rethrowing, so getErrorStatus can tell
 * network trouble from other failures, which keep "other".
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

import java.net.SocketException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetAboutOurTask extends NetworkTask {
	public static final String TAG = "GetAboutOurTask";// 定义类名
	public String body;// 请求的json
	public static int DEFAULT_CODE = 404;// 申明变量
	public String url = ApiConfig.uappUrl;
	private String status = "other";// 状态
	/**
	 * Stays 0 when the reply has no code, or a code other than 1000 and 1001.
	 */
	public int resultCode;
	public String placeholder;// 占位符
	/**
	 * Null until a reply with code 1000 arrives; then it holds the reply's "result" list, or null
	 * if that key is absent.
	 */
	public List<String> items = null;//定义列表

	public GetAboutOurTask(String title, Context context, ViewGroup container, String body) {
		super(title, context, container);
		this.body = body;
	}

	public GetAboutOurTask(String title, Context context, String body) {
		super(title, context);
		this.body = body;
	}

	public GetAboutOurTask(String title, Context context) {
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
				HashMap<String, Object> resultMap = JsonUtil.fromJson(resultString, new AboutOurTypeToken(this));
				// Gson reads JSON numbers in an Object map as Double, so the code goes through
				// toString and parseDouble before the int cast: 1000 arrives as 1000.0, prints as
				// "1000.0" and casts back to 1000. A non-numeric code makes parseDouble throw, and
				// the generic catch logs and rethrows that.
				if (resultMap.get("code") != null
						&& !resultMap.get("code").equals("")
						&& (int) Double.parseDouble(resultMap.get("code")
								.toString()) == 1000) {

					items = (List<String>) resultMap.get("result");
					resultCode = 1000;
				} else if (resultMap.get("code") == null
						|| resultMap.get("code").toString().equals("")) {
				} else if ((int) Double.parseDouble(resultMap.get("code")
						.toString()) == 1001) {
					resultCode = 1001;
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
			// Runs on success and on every rethrown exception, so each call's client is released.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onSuccess(ResponseCallback caller) {
		// The callback receives no data, so results reach callers only through this task's public
		// fields.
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
