/*
 * Loads a goods list whose handling depends on category. "shop_message" and "store_message" both
 * post to mappUrl; any other category keeps uappUrl and parses the reply without setting anything.
 * For "shop_message", a signed-in user (a non-empty "token" in AppState.userInfo) first has the
 * "mine" code checked and the "my" list kept; then a "code" of 1000 loads the "all" list and
 * appends the user's list to it. For "store_message", code 1000 takes "result" as the list. goods
 * is the list callers read, and resultCode and mineResultCode report the two codes.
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

public class GetGoodsListTask extends NetworkTask {
	public static final String TAG = "GetGoodsListTask";// 定义类名
	public String body;// 请求的json
	public String category;
	public static int DEFAULT_CODE = 404;// 申明变量
	public String url = ApiConfig.uappUrl;
	private String status = "other";// 状态
	public String placeholder;// 占位符
	/**
	 * Stays 0 unless the reply's code is 1000 or 1001.
	 */
	public int resultCode = 0;// 结果ID 0
	/**
	 * Changes only for "shop_message" when a token is present.
	 */
	public int mineResultCode = 0;// 我的结果ID 0

	private ArrayList<com.google.gson.internal.LinkedTreeMap<String, String>> myGoods = null;

	private ArrayList<com.google.gson.internal.LinkedTreeMap<String, String>> allGoods = null;

	/**
	 * Null until a code 1000 reply arrives. For a signed-in shop request it holds the "all" list
	 * followed by the user's own items.
	 */
	public ArrayList<com.google.gson.internal.LinkedTreeMap<String, String>> goods = null;

	public GetGoodsListTask(String title, Context context, ViewGroup container, String body, String category) {
		super(title, context, container);
		this.body = body;
		this.category = category;
	}

	public GetGoodsListTask(String title, Context context, String body) {
		super(title, context);
		this.body = body;
	}

	public GetGoodsListTask(String title, Context context) {
		super(title, context);
	}

	public String getErrorStatus() {//获取状态
		return status;// 返回状态
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doRequest() throws Exception {//提交访问请求
		// category must be non-null here, and only the five-argument constructor sets it.
		if(category.equals("shop_message"))
		{
			url = ApiConfig.mappUrl;
		}else if(category.equals("store_message"))
		{
			url = ApiConfig.mappUrl;
		}

		HttpClient client = new TimeoutHttpClient().newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);
		
		HttpPost request = new HttpPost(url);//以ulr地址请求数据
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + body);

		StringEntity se = new StringEntity(body, HTTP.UTF_8);//httpentity接口具体实现类 简单请求实体，body 请求实体的使用格式
		request.setEntity(se);//设置请求的实体 将实体加入到请求实体中

		try {

			HttpResponse response = client.execute(request);//执行请求

			String resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);

			if (resultString != null && !resultString.equals("")) {
				//请求结果保存到map
				HashMap<String, Object> resultMap = JsonUtil.fromJson(resultString,
						new GoodsListTypeToken(this));
				
				if(category.equals("shop_message"))
				{
					// Without a token the "mine" block is skipped, so mineResultCode and myGoods
					// stay as they were.
					if(AppState.userInfo != null && AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0)
					{
						if (resultMap.get("mine") != null
								&& !resultMap.get("mine").equals("")
								&& (int) Double.parseDouble(resultMap.get("mine")//请求成功
								.toString()) == 1000) {
							myGoods = (ArrayList) resultMap.get("my");
							mineResultCode = 1000;
						}else if (resultMap.get("mine") == null
								|| resultMap.get("mine").toString().equals("")) {
						} else if ((int) Double.parseDouble(resultMap.get("mine")
								.toString()) == 1001) {
							mineResultCode = 1001;
						}
								
					}
					
					// Checked separately from "mine". A reply with mine 1000 but code 1001 leaves
					// goods null while myGoods is still filled.
					if (resultMap.get("code") != null
							&& !resultMap.get("code").equals("")
							&& (int) Double.parseDouble(resultMap.get("code")//请求成功
									.toString()) == 1000) {
	
						allGoods = (ArrayList) resultMap.get("all");
						
						if(AppState.userInfo != null && AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0)
						{
							if(myGoods == null || myGoods.equals(""))
							{
								goods = allGoods;	
							}else{
								if(allGoods == null)
								{
									// With no "all" list, the user's list alone becomes goods.
									allGoods = myGoods;					
								}else{
									// Appends in place to the list parsed from this reply. For
									// example, 10 general items plus 2 of the user's give goods 12
									// entries, with the user's items last.
									allGoods.addAll(myGoods);
								}
								
								goods = allGoods;
							}
						}else{
							goods = allGoods;
						}
						resultCode = 1000;
					} else if (resultMap.get("code") == null
							|| resultMap.get("code").toString().equals("")) {
					} else if ((int) Double.parseDouble(resultMap.get("code")
							.toString()) == 1001) {
						resultCode = 1001;
					}
				}else if(category.equals("store_message")){
					if (resultMap.get("code") != null
							&& !resultMap.get("code").equals("")
							&& (int) Double.parseDouble(resultMap.get("code")//请求成功
									.toString()) == 1000) {
	
						// Store requests read "result" and ignore "mine" and "my".
						allGoods = (ArrayList) resultMap.get("result");
						goods = allGoods;					
						resultCode = 1000;
					} else if (resultMap.get("code") == null
							|| resultMap.get("code").toString().equals("")) {
					} else if ((int) Double.parseDouble(resultMap.get("code")
							.toString()) == 1001) {
						resultCode = 1001;
					}
				}
				
				
			} else {
				// An empty body counts as a failure and goes through the generic catch, leaving
				// status "other".
				throw new Exception("执行未能得到正常的结果");//如果返回值为空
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
