/*
 * Posts request JSON to ApiConfig.mappUrl, not the mall URL the other tasks use, and records the
 * reply code without keeping any reply data. Only an empty body, a non-numeric code or a network
 * error makes doRequest throw and send the callback to onFailure. The two-argument constructor
 * leaves requestJson null, so it must be set before execute.
 */
package com.mx.talbetia.lord.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class SubmitTask extends NetworkTask {
	
	public static final String TAG = "MessageConsultingTask";
	public String url = ApiConfig.mappUrl;
	public static int NOT_FOUND_CODE = 404;
	public String requestJson;
	public String backupUrl;
	/**
	 * Becomes 1000 or 1001 after a matching reply. Any other parsed code leaves it 0, and the task
	 * still reaches onSuccess.
	 */
	public int resultCode = 0;
	private String errorType = "other";

	public SubmitTask(String title, Context context) {
		super(title, context);
	}
	
	public SubmitTask(String title,Context context,ViewGroup container,String requestJson) {
		super(title, context, container);
		this.requestJson = requestJson;
	}
	
	public SubmitTask(String title,Context context,String requestJson) {
		super(title, context);
		this.requestJson = requestJson;
	}

	
	
	public String getErrorType() {
		return errorType;
	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void doRequest() throws Exception {
		HttpClient client = new TimeoutHttpClient().newClient(15 * 1000,15 * 1000);
		HttpPost post = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + requestJson);
		StringEntity entity = new StringEntity(requestJson, HTTP.UTF_8);
		post.setEntity(entity);
		try {
			HttpResponse res = client.execute(post);
			String resultString = EntityUtils.toString(res.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			
			HashMap<String,Object> map = JsonUtil.parse(resultString, new MessageConsultingTypeToken(this));
			 // The code is read as Gson gives it, usually a Double, so 1000.0 becomes "1000.0" and
			 // then 1000. A non-numeric code throws NumberFormatException and fails the task.
			 if (map.get("code")!=null&&!map.get("code").equals("")&&Double.valueOf(map.get("code").toString()).intValue()==1000) {
			 resultCode=1000;
			 }else if (map.get("code")!=null&&!map.get("code").equals("")&&Double.valueOf(map.get("code").toString()).intValue()==1001) {
				 resultCode=1001;
			 } 
			
		} catch (ConnectTimeoutException ce) {
			// Connect timeouts and socket errors are reported as "socketException"; everything
			// else keeps "other".
			errorType = "socketException";
			Log.d(TAG, "" + ce.getMessage());
			throw ce;
		} catch (SocketException se) {
			errorType = "socketException";
			Log.d(TAG, "" + se.getMessage());
			throw se;
		} catch (Exception e) {
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} finally {
			// Releases the client's connections whether the request succeeded or failed.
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
}
