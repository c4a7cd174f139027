/*
 * Submits a password change to muserUrl. doRequest posts body as UTF-8 with AppConfig timeouts and
 * parses the reply through ChangePasswordTypeToken. Success is shown only by returning normally,
 * and no result field is set. Code 1000, a missing code and any code other than 1001 all return
 * normally, while code 1001 or an empty reply throws. Network errors set status to
 * "socketException" before rethrowing.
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class UpdatePasswordTask extends NetworkTask {
	public static final String TAG = "ChangePassWordTask";// 定义类名
	public String body;// 请求的json
	public static int DEFAULT_CODE = 404;// 申明变量
	public String url = ApiConfig.muserUrl;
	private String status = "other";// 状态
	public String placeholder;// 占位符

	public UpdatePasswordTask(String title, Context context, ViewGroup container, String body) {
		super(title, context, container);
		this.body = body;
	}

	public UpdatePasswordTask(String title, Context context, String body) {
		super(title, context);
		this.body = body;
	}

	public UpdatePasswordTask(String title, Context context) {
		// Leaves body null, so body must be assigned before doRequest runs.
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
		// 请求体含密码，不写入日志
		Log.d(TAG, "json == ***");

		StringEntity se = new StringEntity(body, HTTP.UTF_8);
		request.setEntity(se);

		try {

			HttpResponse response = client.execute(request);//执行请求
			String resultString = EntityUtils.toString(response.getEntity());// 请求的结果
			// The reply is still logged in full.
			Log.d(TAG, "resultString == " + resultString);

			if (resultString != null && !resultString.equals("")) {
				HashMap<String, Object> resultMap = JsonUtil.fromJson(resultString,
						new ChangePasswordTypeToken(this));
				// Nothing to do here: returning normally is the success signal.
				if (resultMap.get("code") != null
						&& !resultMap.get("code").equals("")
						&& (int) Double.parseDouble(resultMap.get("code")
								.toString()) == 1000) {

				} else if (resultMap.get("code") == null
						|| resultMap.get("code").toString().equals("")) {
				} else if ((int) Double.parseDouble(resultMap.get("code")
						.toString()) == 1001) {
					// The generic catch logs and rethrows this, so status stays "other".
					throw new Exception("执行未能得到正常的结果");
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
			// Runs on every path, including the thrown 1001 case.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onSuccess(ResponseCallback caller) {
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
