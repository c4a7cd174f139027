/*
 * Fetches the shopping-cart goods list by POSTing the caller's JSON to ApiConfig.mallCartUrl, then
 * copies the result array of the reply into the shared AppState.cartItems. A 1001 code does not
 * throw here. Instead, doRequest records 1000 or 1001 in resultCode for the caller to read after
 * the request. Network failures are still rethrown and marked through getErrorStatus.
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
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.NetworkTask;

import java.net.SocketException;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetMallShopCarGoodsListTask extends NetworkTask {

	public static final String TAG = "GetMallShopCarGoodsListTask";
	public static int HTTP_NOT_FOUND = 404;
	public String url = ApiConfig.mallCartUrl;
	public String json;
	public String extra;
	private String status = "other";
	/**
	 * Stays 0 until a reply carries code 1000 or 1001. Any other code leaves the previous value,
	 * and it is never reset between calls.
	 */
	public int resultCode = 0;
	public GetMallShopCarGoodsListTask(String title, Context cx) {
		super(title, cx);
	}
	public GetMallShopCarGoodsListTask(String title, Context cx, String json) {
		super(title, cx);
		this.json = json;
	}
	public GetMallShopCarGoodsListTask(String title, Context cx, ViewGroup container,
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

		HttpClient httpClient = new TimeoutHttpClient().newClient(
				AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);

		HttpPost post = new HttpPost(url);

		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + json);
		StringEntity en = new StringEntity(json, HTTP.UTF_8);

		post.setEntity(en);
		try {

			HttpResponse response = httpClient.execute(post);
			String resultString = EntityUtils.toString(response.getEntity());
			
			Log.d(TAG, "resultString == " + resultString);


			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}

			HashMap<String, Object> resultMap = JsonUtil
					.fromJson(resultString,
							new GetMallShopCarGoodsListResultType());
			// 返回码
			if (resultMap.get("code") != null
					&& !resultMap.get("code").equals("")
					&& Double.valueOf(resultMap.get("code").toString())
							.intValue() == 1000) {
				resultCode = 1000;
				// When the target is Object, Gson maps a JSON array to an ArrayList and each item
				// object to a LinkedTreeMap, and this unchecked cast relies on that.
				ArrayList<LinkedTreeMap<String,Object>> goodsList = (ArrayList<LinkedTreeMap<String,Object>>)resultMap.get("result");
				if(AppState.cartItems == null){
					// The first load adopts the parsed list itself as the shared cart.
					AppState.cartItems = goodsList;
				}else{
					// Later loads empty the existing list with removeAll on itself and refill it
					// in place rather than replacing it. Any holder of the AppState.cartItems
					// reference therefore sees the new items.
					AppState.cartItems.removeAll(AppState.cartItems);
					AppState.cartItems.addAll(goodsList);					
				}

			} else if (resultMap.get("code") != null
					&& !resultMap.get("code").toString().equals("")
					&& Double.valueOf(resultMap.get("code").toString())
							.intValue() == 1001) {
				// A 1001 reply is not an error here: doRequest returns normally and the cart is
				// left untouched.
				resultCode = 1001;
			}

		}catch (ConnectTimeoutException e){
			status = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		}catch (SocketException e){
			status = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		}catch (Exception e) {
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} finally {
			// Closes the per-call client on every outcome.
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
