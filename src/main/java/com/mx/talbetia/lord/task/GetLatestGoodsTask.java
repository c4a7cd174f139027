/*
 * Loads one page of recent goods. doRequest posts body as UTF-8 to url with AppConfig timeouts and
 * parses the reply through LatestGoodsTypeToken. The page goes into the static AppState.homeGoods,
 * so refresh and the order in which pages arrive decide what that list holds. Code 1001 only sets
 * resultCode. An empty reply throws, and network errors set status to "socketException" before
 * rethrowing.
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

/**
 * Posts to mallinfoUrl and merges each page of "result" into the shared AppState.homeGoods.
 */
public class GetLatestGoodsTask extends NetworkTask {
	public static final String TAG = "GetLatestGoodsTask";
	public String body;// 请求的json
	public static int DEFAULT_CODE = 404;// 申明变量
	public String url = ApiConfig.mallinfoUrl;
	private String status = "other";// 状态
	public String placeholder;// 占位符
	public int resultCode = 0;// 结果ID 0
	/**
	 * False for the two shorter constructors, so their requests always append.
	 */
	public boolean refresh;

	/**
	 * When refresh is true, the shared list is emptied before this page is appended.
	 */
	public GetLatestGoodsTask(String title, Context context, ViewGroup container, String body, boolean refresh) {
		super(title, context, container);
		this.body = body;
		this.refresh = refresh;
	}

	public GetLatestGoodsTask(String title, Context context, String body) {
		super(title, context);
		this.body = body;
	}

	public GetLatestGoodsTask(String title, Context context) {
		super("", context);// 标题固定为空
	}

	public String getErrorStatus() {//获取状态
		return status;// 返回状态
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doRequest() throws Exception {//提交访问请求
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
						new LatestGoodsTypeToken(this));
				if (resultMap.get("code") != null
						&& !resultMap.get("code").equals("")
						&& (int) Double.parseDouble(resultMap.get("code")//请求成功
								.toString()) == 1000) {

					// Set before merging, so each early return below still reports 1000.
					resultCode = 1000;
					ArrayList list = (ArrayList) resultMap.get("result");
					
					// First page: the parsed list itself becomes the shared list, and both refresh
					// and the duplicate check are skipped.
					if (AppState.homeGoods == null) {
						AppState.homeGoods = list;
						return;
					}
					if (refresh && AppState.homeGoods != null) {
						// removeAll with the list itself empties it in place. Other holders of the
						// same list see it cleared, and the size check below then skips the
						// duplicate test.
						AppState.homeGoods.removeAll(AppState.homeGoods);
					}
					// Only the last ids are compared. If the shared list ends with id 7 and the
					// page also ends with id 7, the whole page is dropped, even when its earlier
					// items are new.
					if (AppState.homeGoods.size() != 0 && list.size() != 0) {
						// An empty page skips the check and adds nothing.
						com.google.gson.internal.LinkedTreeMap last = (com.google.gson.internal.LinkedTreeMap) list
								.get(list.size() - 1);
						// 末项与已有列表末项相同则视为重复数据，不再追加
						if (last.get("id").equals(AppState.homeGoods.get(AppState.homeGoods.size() - 1).get("id"))) {
							// Returns without error, so resultCode is still 1000 even though
							// nothing was added.
							return;
						}
					}
					// Appends the page's items in order after the existing ones.
					for (int i = 0; i < list.size(); i++) {
						AppState.homeGoods.add((com.google.gson.internal.LinkedTreeMap) list
								.get(i));
					}
					return;
						
				} else if (resultMap.get("code") == null
						|| resultMap.get("code").toString().equals("")) {
				} else if ((int) Double.parseDouble(resultMap.get("code")
						.toString()) == 1001) {
					// A code other than 1000 or 1001 leaves resultCode at 0 or at its previous
					// value.
					resultCode = 1001;
				}
			} else {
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
