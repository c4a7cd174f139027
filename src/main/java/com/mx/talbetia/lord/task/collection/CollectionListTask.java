/*
 * Posts a JSON request body to ApiConfig.mallderUrl and, when the reply's code is 1000, keeps the
 * reply's "result" array in collectionList for the caller to read afterwards. doRequest does all
 * the work and records the outcome in resultCode, and also in the status read by getErrorStatus
 * for connection timeouts and socket errors. Every exception is logged and rethrown. onSuccess and
 * onFailure only forward to the given ResponseCallback.
 */
package com.mx.talbetia.lord.task.collection;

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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class CollectionListTask extends NetworkTask{
	public static final String TAG = "GetCollectionListTask";
    public String url=ApiConfig.mallderUrl;
    public String requestBody;
    public String requestTag;
    public static int NOT_FOUND_CODE = 404;
    /**
     * Becomes "socketException" only for connection timeouts and socket errors and is never reset,
     * so a reused task keeps the last value.
     */
    private String status = "other";
    /**
     * Stays 0 until a 1000 or 1001 reply arrives; any other code leaves it unchanged.
     */
    public int resultCode=0;
    public ArrayList<LinkedTreeMap<String,Object>> collectionList=null;
	public String getErrorStatus() {
		return status;
	}
	public CollectionListTask(String title, Context context) {
        super(title, context);
    }
    public CollectionListTask(String title, Context context, ViewGroup vg, String jsonBody) {
        super(title, context, vg);
        requestBody = jsonBody;
    }
    public CollectionListTask(String title, Context context, String jsonBody) {
        super(title, context);
        requestBody = jsonBody;
    }
	@Override
	public void doRequest() throws Exception {
		TimeoutHttpClient httpClientTools = new TimeoutHttpClient();
		HttpClient client = httpClientTools.newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);
        HttpPost request = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + requestBody);
		// requestBody must be non-null before doRequest runs, and only the constructors taking
		// jsonBody set it.
		request.setEntity(new StringEntity(requestBody,"UTF-8"));
		String resultString = null;
		try {
			HttpResponse response = client.execute(request);
			resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			// An empty body counts as a failure and leaves through the generic catch below.
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			HashMap<String, Object> hashMapOuter = JsonUtil.parse(resultString, new GetCollectionListResultType(this));	
			// The code may arrive as a number or a string; Double.valueOf and then intValue turn
			// 1000, 1000.0 and "1000" all into 1000.
			if(hashMapOuter.get("code") !=null && !hashMapOuter.get("code").equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue())==1000){
				resultCode=1000;
				ArrayList<LinkedTreeMap<String, Object>> tempList = (ArrayList<LinkedTreeMap<String, Object>>) hashMapOuter.get("result");
				// The first load adopts the parsed list, and later loads clear and refill that
				// same list object, so references already handed out see the new rows.
				if (collectionList == null) {
					collectionList = tempList;
				} else {
					collectionList.removeAll(collectionList);
					collectionList.addAll(tempList);
				}
			}else if(hashMapOuter.get("code") !=null && !hashMapOuter.get("code").toString().equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue())==1001){
				resultCode=1001;
			}
		} catch (ConnectTimeoutException e) {
			status = "socketException";
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} catch (SocketException e) {
			status = "socketException";
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} catch (Exception e) {
			Log.d(TAG, "" + e.getMessage());	
			throw e;
		} finally {
			// Each call builds its own client, so this runs on success and failure alike to
			// release that client's connections.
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
	@Override
	public void onPrepare() {
		
	}

}
