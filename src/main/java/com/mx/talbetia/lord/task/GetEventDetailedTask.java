/*
 * Fetches one event's detail map. doRequest first chooses the endpoint from source, then posts
 * body as UTF-8 with AppConfig timeouts and parses the reply through EventDetailedTypeToken. Code
 * 1000 stores the reply's "result" map in detail and sets resultCode to 1000. Every other reply
 * that parses, including one with no code, sets 1001. An empty reply throws with a message loaded
 * from the app's resources, and network errors set status to "socketException" before rethrowing.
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
import com.mx.store16770.R;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetEventDetailedTask extends NetworkTask {
	public static final String TAG = "GetEventDetailedTask";// 定义类名
	public String body;// 请求的json
	public String source;// 请求来源
	public static int DEFAULT_CODE = 404;// 申明变量
	public String url = ApiConfig.mallUrl;
	private String status = "other";// 状态
	public String placeholder;// 占位符

	public int resultCode;
	public com.google.gson.internal.LinkedTreeMap<String, Object> detail = null;// 定义数据集

	public GetEventDetailedTask(String title, Context context, ViewGroup container, String body, String source) {
		super(title, context, container);
		this.body = body;
		this.source = source;
	}

	public GetEventDetailedTask(String title, Context context, String body) {
		super(title, context);
		this.body = body;
	}

	public GetEventDetailedTask(String title, Context context) {
		super(title, context);
	}

	public String getErrorStatus() {//获取状态
		return status;// 返回状态
	}

	@Override
	public void doRequest() throws Exception {
		// source must be non-null here, and only the five-argument constructor sets it. "homeShop"
		// keeps mallUrl, "homeStore" switches to actweekUrl, and any other value keeps the current
		// url.
		if(source.equals("homeShop"))
		{
			url = ApiConfig.mallUrl;
		}
		else if(source.equals("homeStore"))
		{
			url = ApiConfig.actweekUrl;
		}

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
				HashMap<String, Object> resultMap = JsonUtil.fromJson(resultString,
						new EventDetailedTypeToken(this));
				// The code is read as a Double and cast to int. A non-numeric code throws instead
				// of reaching the 1001 branch.
				if (resultMap.get("code") != null
						&& !resultMap.get("code").equals("")
						&& (int) Double.parseDouble(resultMap.get("code")
								.toString()) == 1000) {
					resultCode = 1000;
					com.google.gson.internal.LinkedTreeMap event  = (com.google.gson.internal.LinkedTreeMap) resultMap.get("result");

					if(detail == null)
					{
						detail = event;
					}
					else
					{

						// Empties the earlier map in place before the field moves to the new one,
						// so any other holder of that earlier map sees it empty.
						detail.clear();
						detail = event;
					}



				}
				else
				{
					resultCode = 1001;
				}
			} else {
				// Uses the inherited context to load R.string.failed_to_get as the error text.
				throw new Exception(context.getResources().getString(R.string.failed_to_get));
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
