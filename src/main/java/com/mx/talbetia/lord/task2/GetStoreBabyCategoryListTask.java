/*
 * Posts a JSON request body to ApiConfig.mappUrl and, on reply code 1000, points the categories
 * field at the reply's "result" array. The list is held per task rather than in shared state, and
 * refresh controls whether the previous list object is emptied before it is replaced. doRequest
 * builds a client, posts, rejects an empty body, parses, branches on the code and shuts the client
 * down in finally. Timeouts and socket errors also set the status read by getErrorStatus, and
 * every exception is logged and rethrown.
 */
package com.mx.talbetia.lord.task2;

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

public class GetStoreBabyCategoryListTask  extends NetworkTask {
    public static final String TAG = "GetStoreBabyCategoryListTask";
    public String url= ApiConfig.mappUrl ;
    public String requestBody;
    public String requestTag;
    public static int NOT_FOUND_CODE = 404;
    private String status = "other";  
    /**
     * 0 until a 1000 or 1001 reply arrives; other codes leave it unchanged.
     */
    public int resultCode=0;
    public boolean refresh;
    /**
     * Null until the first 1000 reply on this task; after that it holds the list from the most
     * recent 1000 reply.
     */
    public ArrayList<LinkedTreeMap<String, Object>> categories=null;
    public String getErrorStatus() {
        return status;
    }

    public GetStoreBabyCategoryListTask(String title, Context context) {
        super("", context);
    }

    public GetStoreBabyCategoryListTask(String title, Context context, ViewGroup vg, String jsonBody,boolean refresh) {
        super(title, context, vg);
    	this.requestBody = jsonBody;
    	this.refresh = refresh;
    	
    }
    
    public GetStoreBabyCategoryListTask(String title, Context context, String jsonBody) {
        super(title, context);
        this.requestBody = jsonBody;
    }

    @Override
    public void doRequest() throws Exception {
        TimeoutHttpClient httpClientTools = new TimeoutHttpClient();
        HttpClient client = httpClientTools.newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);
        HttpPost request = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + requestBody);
		// requestBody must be non-null before doRequest, and only the constructors taking jsonBody
		// set it.
		request.setEntity(new StringEntity(requestBody,"UTF-8"));
		String resultString = null;
		try {
			HttpResponse response = client.execute(request);
			resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString == null || resultString.equals("")) {
				// An empty body is a failure and leaves through the generic catch.
				throw new Exception("执行未能得到正常的结果");
			}
			HashMap<String, Object> hashMapOuter = JsonUtil.parse(resultString, new GetStoreBabyCategoryResultType(this));	
			// Double.valueOf then intValue makes 1000, 1000.0 and "1000" all match.
			if(hashMapOuter.get("code") !=null && !hashMapOuter.get("code").equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue())==1000){
				resultCode=1000;
				
				ArrayList<LinkedTreeMap<String, Object>> tempList = (ArrayList<LinkedTreeMap<String, Object>>) hashMapOuter.get("result");
				
				if (categories == null) {
					categories = tempList;
				} else {
					// Both paths end with categories pointing at the new list. Refresh also
					// empties the old list object, so a caller still holding it sees it become
					// empty; without refresh the old list keeps its rows.
					if (this.refresh) {
						if (categories != null)
							categories.removeAll(categories);
					}
					categories = tempList;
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
			// Releases this call's connections on success and failure.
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
