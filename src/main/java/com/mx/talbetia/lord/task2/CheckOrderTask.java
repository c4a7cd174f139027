/*
 * Posts requestJson to ApiConfig.mallderUrl and, for a code-1000 reply, keeps the reply's "result"
 * object in the public field result. doRequest throws on a network error, an empty body, a code of
 * 1001 or a non-numeric code. Any other code, or none, returns normally and leaves result as it
 * was. A connect timeout or socket error also sets errorState to "socketException" for
 * getErrorState, and the per-call client is shut down in a finally block.
 */
package com.mx.talbetia.lord.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.task.NetworkTask;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;
import com.mx.talbetia.lord.order.AppConfig;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class CheckOrderTask extends NetworkTask{

	public static final String TAG = "GetAddresstMessageTask";
	public String url = ApiConfig.mallderUrl;//access api
	public static int  NOT_FOUND = 404;
	private String errorState = "other";
	public String extraInfo;
	
	//定义请求参数
	public String  requestJson;
	
	//定义返回参数
	public com.google.gson.internal.LinkedTreeMap<String,Object> result = null;
	
	/**
	 * Leaves requestJson null; assign it before doRequest builds the body from it.
	 */
	public CheckOrderTask(String title, Context context) {
		super(title , context);
	}
	
	public CheckOrderTask(String title, Context context, String  requestJson) {
		super(title , context);
		this.requestJson =  requestJson;	
	}
	
	public CheckOrderTask(String title, Context context,ViewGroup loadLayout,String  requestJson) {
		super(title , context , loadLayout);
		this.requestJson =  requestJson;	
	}
  
	@Override
    public void onPrepare(){  
    }  
	
	/**
	 * 执行任务
	 * void
	 */
	@Override
    public void doRequest() throws Exception {
    	
    	// Both timeouts come from AppConfig.REQUEST_TIMEOUT, and each call gets a fresh client.
    	HttpClient httpClient = new TimeoutHttpClient().newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);  
    	HttpPost httppost = new HttpPost(url);
    	Log.d(TAG, "URL == "+url);
    	Log.d(TAG, "json == "+ requestJson );
    	
    	StringEntity requestEntity = new StringEntity(requestJson, HTTP.UTF_8); 
		httppost.setEntity(requestEntity); 
		try {
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String	resultString = EntityUtils.toString(resEntity);
			Log.d(TAG, "resultString == "+resultString);					
			
			if(resultString!=null && !resultString.equals(""))
			{
				HashMap<String,Object> jsonObject = JsonUtil.parse(resultString, new CheckOrderTypeToken(this));

				// The code is read via toString and Double.valueOf, then truncated. So 1000,
				// 1000.0 and "1000" all match here, 1001.0 falls to the next branch and throws,
				// and 1002 matches neither and returns quietly.
				if(jsonObject!=null && jsonObject.get("code")!=null && !jsonObject.get("code").equals("") && Double.valueOf(jsonObject.get("code").toString()).intValue() == 1000)
				{
					// A missing "result" stores null. A value of another type makes the cast throw
					// ClassCastException, which the generic handler rethrows.
					this.result = (com.google.gson.internal.LinkedTreeMap<String,Object>) jsonObject.get("result");
				}else if(jsonObject.get("code")!=null && !jsonObject.get("code").toString().equals("") && Double.valueOf(jsonObject.get("code").toString()).intValue() == 1001)
				{
					throw new Exception("执行未能得到正常的结果");
				}
 			}else{
				throw new Exception("执行未能得到正常的结果");
			}
				
		}catch(ConnectTimeoutException ce ){
			// Kept separate from the SocketException handler because ConnectTimeoutException does
			// not extend it; both mark errorState the same way.
			errorState = "socketException";
			Log.d(TAG, ""+ce.getMessage());
			throw ce;
		}catch (SocketException e) {
			errorState = "socketException";
			Log.d(TAG, ""+e.getMessage());
			throw e;
		}  catch (Exception e) {
			Log.d(TAG, ""+e.getMessage());
			throw e;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}			
    }
    
    public String getErrorState(){  
    	return this.errorState;
    }  
    @Override
    public void onSuccess(ResponseCallback rc){  
    	rc.onSuccess();
    } 
    @Override
    public void onFailure(ResponseCallback rc){  
    	rc.onFailure();
    }
}
