/*
 * Fetches a list of address records by posting a JSON request to the mall URL and keeps the result
 * in public fields. doRequest creates its own client, sends requestJson, parses the reply into a
 * map and branches on its numeric code: 1000 stores the result list in addressList, 1001 is only
 * recorded in resultCode, and the client is shut down on every path. Network failures set status
 * for getErrorStatus. Unlike the other address tasks, code 1001 does not throw here, so callers
 * must read resultCode after a normal return.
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
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/***
 * 获取收货地址信息
 *
 */
public class GetAddressListTask extends NetworkTask {
	
	public static final String TAG = "GetAddressListTask";
	public static int HTTP_NOT_FOUND = 404;
	public String url;
	public String extraText;
	public String requestJson;
	/**
	 * Set to "socketException" only by a caught connection timeout or SocketException; never
	 * reset, so a reused task keeps the previous value.
	 */
	private String status = "other";
	/**
	 * Written only for codes 1000 and 1001 and not reset at the start of doRequest, so any other
	 * code leaves the value from the previous call (0 on first use).
	 */
	public int resultCode = 0;

	/**
	 * The first successful call stores Gson's parsed list object itself; later calls refill that
	 * same object, so a reference taken earlier sees the new contents.
	 */
	public ArrayList<LinkedTreeMap<String, String>> addressList = null;


	public GetAddressListTask(String message, Context waitingContext, ViewGroup lockView ,String requestJson) {
		super(message, waitingContext, lockView);
		this.url = ApiConfig.mallUrl ;
		this.requestJson = requestJson;
	}
	
	public GetAddressListTask(String message, Context waitingContext ,String requestJson) {
		super(message, waitingContext);
		this.url = ApiConfig.mallUrl ;
		this.requestJson = requestJson;
	}

	/**
	 * requestJson is left null and must be assigned before doRequest, which sends it as the POST
	 * body.
	 */
	public GetAddressListTask(String message, Context waitingContext) {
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
		// Built before the try block, so an encoding failure propagates without the logging or
		// status handling below.
		post.setEntity(new StringEntity(requestJson , "UTF-8"));
		String resultString = "";
		try {
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			//获取传回的信息
			resultString = EntityUtils.toString(entity);
			Log.d(TAG, "resultString == " + resultString);
			// A blank body is treated as failure; the HTTP status code is not examined.
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			//json解析活动反回的信息
			HashMap<String, Object> map = JsonUtil.fromJson(resultString, new GetAddressListTypeToken());
			//判断
			if (map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {		
				resultCode = 1000;
				// Unchecked cast; if result is missing this is null, and the first call then
				// leaves addressList null.
				ArrayList<LinkedTreeMap<String, String>> list = (ArrayList<LinkedTreeMap<String, String>>)map.get("result");
				if(addressList == null ){
					addressList = list;
				}else{
					// refill the existing list in place
					addressList.removeAll(addressList);

					// With a null list here, addAll throws NullPointerException after the list has
					// already been emptied, and the generic catch rethrows it.
					addressList.addAll(list);
				}
			}else if ( map.get("code") != null && !map.get("code").toString().equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1001) {
				// Recorded but not thrown, so doRequest returns normally and addressList keeps its
				// earlier contents.
				resultCode = 1001;
			}
		} catch (ConnectTimeoutException ex) {
			// Connection timeouts and socket errors share one status value; all other exceptions
			// pass through with status untouched.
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
			// Runs on every exit, releasing the connections of the client built for this call.
			client.getConnectionManager().shutdown();
		}



	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onSuccess(ResponseCallback callback) {
		// The callback gets no arguments; results are read from addressList and resultCode on the
		// task.
		callback.onSuccess();
	}

	@Override
	public void onFailure(ResponseCallback callback) {
		callback.onFailure();
	}
}
