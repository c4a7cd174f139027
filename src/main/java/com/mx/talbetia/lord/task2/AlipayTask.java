/*
 * Runs in the NetworkTask cycle: onPrepare does nothing, doRequest makes one blocking POST and
 * signals failure only by throwing, and onSuccess and onFailure just forward to the given
 * ResponseCallback. Each doRequest builds its own HTTP client and shuts its connection manager
 * down in a finally block around the request and reply handling. A connect timeout or socket error
 * also sets errorState to "socketException" for getErrorState, and other failures leave it as it
 * was.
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

/**
 * Posts requestJson to ApiConfig.mallderUrl and keeps nothing from the reply. It fails on a
 * network error, an empty body, a non-numeric code or a code other than 1000.
 */
public class AlipayTask extends NetworkTask{

	public static final String TAG = "PayWayTask";
	public String url = ApiConfig.mallderUrl;//access api
	public static int  NOT_FOUND = 404;
	private String errorState = "other";
	public String extraInfo;
	
	//定义请求参数
	public String  requestJson;
	
	/**
	 * Leaves requestJson null, so it must be assigned before doRequest wraps it in the request
	 * body.
	 */
	public AlipayTask(String title, Context context) {
		super(title , context);
	}
	
	public AlipayTask(String title, Context context, String  requestJson) {
		super(title , context);
		this.requestJson =  requestJson;	
	}
	
	public AlipayTask(String title, Context context,ViewGroup loadLayout,String  requestJson) {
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
    	
    	// The two timeout arguments are fixed at 15000 here instead of AppConfig.REQUEST_TIMEOUT,
    	// and a new client is built on every call.
    	HttpClient httpClient = new TimeoutHttpClient().newClient(15000,15000);  
    	HttpPost httppost = new HttpPost(url);
    	Log.d(TAG, "URL == "+url);
    	Log.d(TAG, "json == "+ requestJson );
    	
    	StringEntity postingString = new StringEntity(requestJson, HTTP.UTF_8); 
		httppost.setEntity(postingString); 
		try {
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String	resultString = EntityUtils.toString(resEntity);
			Log.d(TAG, "resultString == "+resultString);					
			
			if(resultString!=null && !resultString.equals(""))
			{
				// The code goes through toString, Double.valueOf and truncation. A parsed 1000.0
				// prints as "1000.0" and becomes 1000, and a string "1000" also gives 1000. "abc"
				// throws NumberFormatException, which the generic handler logs and rethrows.
				HashMap<String,Object> jsonObject = JsonUtil.parse(resultString, new AlipayTypeToken(this));

				// A missing or empty code passes; a numeric code other than 1000 fails the task.
				if(jsonObject.get("code")!=null && !jsonObject.get("code").equals(""))
				{
					// 解析返回码，格式不对或不是1000时抛出异常
					if(Double.valueOf(jsonObject.get("code").toString()).intValue() != 1000){
						throw new Exception("执行未能得到正常的结果");
					}
				}
 			}else{
				throw new Exception("执行未能得到正常的结果");
			}
				
		}catch(ConnectTimeoutException ce ){
			// ConnectTimeoutException does not extend SocketException, so it needs its own handler
			// to record the same errorState before rethrowing.
			errorState = "socketException";
			Log.d(TAG, ""+ce.getMessage());
			throw ce;
		}catch (SocketException e) {
			errorState = "socketException";
			Log.d(TAG, ""+e.getMessage());
			throw e;
		}  catch (Exception e) {
			// The result checks above and any other failure are logged and rethrown here, with
			// errorState untouched.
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
