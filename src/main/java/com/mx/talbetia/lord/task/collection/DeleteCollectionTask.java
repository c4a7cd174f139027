/*
 * Posts a JSON request body to ApiConfig.mallderUrl and checks only the reply's code: 1000 is
 * accepted silently, 1001 becomes an exception, and nothing from the reply is stored. Connection
 * timeouts and socket errors set the status returned by getErrorStatus before they are rethrown,
 * and other exceptions are logged and rethrown. onSuccess and onFailure just forward to the
 * ResponseCallback.
 */
package com.mx.talbetia.lord.task.collection;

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
import org.apache.http.util.EntityUtils;

public class DeleteCollectionTask extends NetworkTask {
	public static final String TAG = "DeleteCollectionTask";
    public String url=ApiConfig.mallderUrl;
    public String requestBody;
    public String requestTag;
    public static int NOT_FOUND_CODE = 404;
    /**
     * A 1001 reply, an empty body or a parse error leaves this as "other", and only timeouts and
     * socket errors change it.
     */
    private String status = "other";
    public String getErrorStatus() {
		return status;
	}
    public DeleteCollectionTask(String title, Context context) {
        super(title, context);
    }
    public DeleteCollectionTask(String title, Context context, ViewGroup vg, String jsonBody) {
        super(title, context, vg);
        requestBody = jsonBody;
    }
    public DeleteCollectionTask(String title, Context context, String jsonBody) {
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
		// requestBody must be non-null here, and only the constructors taking jsonBody set it.
		request.setEntity(new StringEntity(requestBody,"UTF-8"));
		String resultString = null;
		try {
			HttpResponse response = client.execute(request);
			resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			// An empty reply body is treated as a failure.
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			HashMap<String, Object> hashMapOuter = JsonUtil.parse(resultString, new DeleteCollectionResultType(this));	
			// 1000 needs no handling, and Double.valueOf makes 1000, 1000.0 and "1000" equivalent.
			// A missing code, or any code other than 1000 or 1001, returns normally as if it were
			// accepted.
			if(hashMapOuter.get("code") !=null && !hashMapOuter.get("code").equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue())==1000){

			}else if(hashMapOuter.get("code") !=null && !hashMapOuter.get("code").toString().equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue())==1001){
				// Raising 1001 as an exception sends it out of doRequest through the generic
				// catch, the same way a transport error leaves.
				throw new Exception("执行未能得到正常的结果");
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
			// Each call owns a fresh client, so its connections are released here whether the
			// request succeeded or threw.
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
