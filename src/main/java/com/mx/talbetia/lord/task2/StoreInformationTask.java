/*
 * Posts requestJson to ApiConfig.mappUrl and records the reply code in resultCode and result
 * rather than by throwing. A code of 1000 sets resultCode to 1000 and result to the reply's
 * "result" object. A code of 1001 sets resultCode to 1001 and keeps the old result, and any other
 * code leaves both as they were. doRequest throws on a network error, an empty body, a non-numeric
 * code or a failed cast. ConnectTimeoutException and SocketException also set errorState to
 * "socketException".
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

public class StoreInformationTask extends NetworkTask{

	public static final String TAG = "GetStoreInformationDataTask";
	public String url = ApiConfig.mappUrl;//access api
	public static int  NOT_FOUND = 404;
	private String errorState = "other";
	public String extraInfo;
	
	//定义请求参数
	public String  requestJson;
		
	//定义返回参数
	public int resultCode = 0;
	/**
	 * Holds the map from the latest code-1000 reply. It stays null until one arrives and is
	 * replaced, not merged, by each later one.
	 */
	public com.google.gson.internal.LinkedTreeMap<String,Object> result = null;
	
	//定义其他参数
	public boolean resetOnLoad;
	
	/**
	 * title is ignored and requestJson stays null, so requestJson must be assigned before
	 * doRequest builds its body.
	 */
	public StoreInformationTask(String title, Context context) {
		super("" , context);
	}
	
	public StoreInformationTask(String title, Context context, String  requestJson) {
		super(title , context);
		this.requestJson =  requestJson;	
	}
	
	/**
	 * The only constructor that sets resetOnLoad; with the others it stays false.
	 */
	public StoreInformationTask(String title, Context context,ViewGroup loadLayout,String  requestJson,boolean resetOnLoad) {
		super(title , context , loadLayout);
		this.requestJson =  requestJson;	
		this.resetOnLoad = resetOnLoad;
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
    	
    	// Builds a new client per call with AppConfig.REQUEST_TIMEOUT for both timeouts; it is
    	// shut down in the finally block.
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
				HashMap<String,Object> jsonObject = JsonUtil.parse(resultString, new StoreInformationTypeToken(this));

				// Codes go through toString, Double.valueOf and truncation. 1000.0 and "1000" both
				// count as 1000, while "x1" throws NumberFormatException and fails the call.
				if(jsonObject!=null && jsonObject.get("code")!=null && !jsonObject.get("code").equals("") && Double.valueOf(jsonObject.get("code").toString()).intValue() == 1000)
				{
					resultCode = 1000;
					com.google.gson.internal.LinkedTreeMap<String,Object>  resultMap = (com.google.gson.internal.LinkedTreeMap<String,Object>)jsonObject.get("result");
					// Either branch ends with result pointing at resultMap. So after a code-1000
					// reply, result refers to that reply's map, or to null if the reply had no
					// "result".
					if(this.result == null)
					{
						this.result = resultMap;
					}else{
						if(resetOnLoad && this.result!=null)
						{
							this.result = null;
						}
						
						this.result = resultMap;
					}
				}else if(jsonObject.get("code")!=null && !jsonObject.get("code").toString().equals("") && Double.valueOf(jsonObject.get("code").toString()).intValue() == 1001)
				{
					// A 1001 reply does not throw; callers must check resultCode to see it.
					resultCode = 1001;
				}
			}else{
				throw new Exception("执行未能得到正常的结果");
			}
				
		}catch(ConnectTimeoutException ce ){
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
