/*
 * Posts requestJson to ApiConfig.mallderUrl and uses the reply only to decide whether doRequest
 * throws; nothing from it is stored on the task. A network error, an empty body, a non-numeric
 * code or a code of 1001 throws. A code of 1000, any other number or a missing code returns
 * normally. The per-call client is shut down in a finally block, and ConnectTimeoutException or
 * SocketException also set errorState to "socketException".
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

public class EventListTask extends NetworkTask{

	public static final String TAG = "GetEventListTask";
	public String url = ApiConfig.mallderUrl;//access api
	public static int  NOT_FOUND = 404;
	private String errorState = "other";
	public String extraInfo;
	
	//定义请求参数
	public String  requestJson;
	
	/**
	 * requestJson stays null here and must be set before doRequest builds the body.
	 */
	public EventListTask(String title, Context context) {
		super(title , context);
	}
	
	public EventListTask(String title, Context context, String  requestJson) {
		super(title , context);
		this.requestJson =  requestJson;	
	}
	
	public EventListTask(String title, Context context,ViewGroup loadLayout,String  requestJson) {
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
    	
    	// Builds a new client per call, using AppConfig.REQUEST_TIMEOUT for both timeout
    	// arguments.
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
			
			//获取活动
			if(resultString!=null && !resultString.equals(""))
			{
				HashMap<String,Object> jsonObject = JsonUtil.parse(resultString, new EventListTypeToken(this));

				// Worked codes: 1000.0 or "1000" truncate to 1000 and return quietly. 1001 falls
				// through to the next test and throws. 1002 matches neither and also returns
				// normally.
				if(jsonObject!=null && jsonObject.get("code")!=null && !jsonObject.get("code").equals("") && Double.valueOf(jsonObject.get("code").toString()).intValue() == 1000)
				{
					
				}else if(jsonObject.get("code")!=null && !jsonObject.get("code").toString().equals("") && Double.valueOf(jsonObject.get("code").toString()).intValue() == 1001)
				{
					throw new Exception("执行未能得到正常的结果");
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
			// This handler covers the thrown result checks and NumberFormatException from a
			// non-numeric code; each is logged and rethrown with errorState left as it was.
			Log.d(TAG, ""+e.getMessage());
			throw e;
		} finally {
			// Releases this call's connections whether the request handling returns or throws.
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
