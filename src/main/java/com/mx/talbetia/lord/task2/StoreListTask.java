/*
 * Besides the merge, the task reports the reply code in resultCode (1000 or 1001, otherwise
 * unchanged). It throws on a network error, an empty body or a non-numeric code, and
 * ConnectTimeoutException and SocketException also set errorState to "socketException". The "0"
 * path changes a static list shared through AppState, so pages are appended in place and a
 * repeated last page is skipped. The "1" path points resultList at the newest reply's list. Each
 * call builds its own client and shuts it down in a finally block.
 */
package com.mx.talbetia.lord.task2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.task.NetworkTask;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.net.http.TimeoutHttpClient;

import java.net.SocketException;
import java.util.ArrayList;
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
 * Posts requestJson to a URL chosen by listType and merges the "result" list of a code-1000 reply.
 * "0" goes into the shared AppState.brandShops and "1" into resultList.
 */
public class StoreListTask extends NetworkTask{

	public static final String TAG = "GetStoreListTask";
	public String url = ApiConfig.mallUrl;//access api
	public static int  NOT_FOUND = 404;
	private String errorState = "other";
	public String extraInfo;
	
	//定义请求参数
	public String  requestJson;
	/**
	 * Must be set before doRequest, which dereferences it first; only the six-argument constructor
	 * sets it. "0" and "1" pick the URL and where results go. Any other value keeps url and stores
	 * nothing, though resultCode is still updated.
	 */
	public String  listType;
	
	//定义返回参数
	public int resultCode = 0;
	/**
	 * Used only for listType "1"; after each code-1000 call it refers to that reply's list.
	 */
	public ArrayList<com.google.gson.internal.LinkedTreeMap<String,Object>> resultList = null;
	
	//定义其他参数
	public boolean resetOnLoad;
	
	/**
	 * Ignores title and leaves requestJson and listType null, so both must be assigned before
	 * doRequest.
	 */
	public StoreListTask(String title, Context context) {
		super("" , context);
	}
	
	public StoreListTask(String title, Context context, String  requestJson) {
		super(title , context);
		this.requestJson =  requestJson;	
	}
	
	public StoreListTask(String title, Context context,ViewGroup loadLayout,String  requestJson,String listType,boolean resetOnLoad) {
		super(title , context , loadLayout);
		this.requestJson =  requestJson;	
		this.listType = listType;	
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
    	
    	if (listType.equals("0")) {
    		url = ApiConfig.mallUrl;
		}else if (listType.equals("1")) {
			url = ApiConfig.mallinfoUrl;
		}
    	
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
				HashMap<String,Object> jsonObject = JsonUtil.parse(resultString, new StoreListTypeToken(this));

				if(jsonObject!=null && jsonObject.get("code")!=null && !jsonObject.get("code").equals("") && Double.valueOf(jsonObject.get("code").toString()).intValue() == 1000)
				{
					resultCode = 1000;
					// The cast expects the reply's array as an ArrayList of LinkedTreeMap; a
					// missing "result" gives null.
					ArrayList<com.google.gson.internal.LinkedTreeMap<String,Object>>  resultArrayList = (ArrayList<com.google.gson.internal.LinkedTreeMap<String,Object>>)jsonObject.get("result");
					if (this.listType.equals("0")) {
						
						if (AppState.brandShops == null) {
							// The first page becomes the shared list object itself, so later pages
							// are added into the list received here.
							AppState.brandShops = resultArrayList;
						}else
						{
							// The shared list is emptied in place rather than replaced, so every
							// holder of AppState.brandShops sees the reset.
							if(resetOnLoad && AppState.brandShops!=null)
							{
								AppState.brandShops.removeAll(AppState.brandShops);
							}
							// After a reset, or when the shared list is empty, the whole page is
							// copied in without any uid check.
							if (AppState.brandShops.size() == 0) 
							{
								for(int i=0;i<resultArrayList.size();i++)
								{
									AppState.brandShops.add(resultArrayList.get(i));
								}
							}else if (resultArrayList.size() > 0 && !resultArrayList.get(resultArrayList.size()-1).get("uid").equals(AppState.brandShops.get(AppState.brandShops.size()-1).get("uid"))) 
							{
								// 最后一条与已有列表不同才追加，避免重复加载同一页
								for(int i=0;i<resultArrayList.size();i++)
								{
									// Example: the shared list ends with uid "s20", and a page
									// ending "s30" is appended. The same page fetched again still
									// ends "s30", now matching the last entry, so it is skipped.
									// An empty page is skipped too.
									AppState.brandShops.add(resultArrayList.get(i));
								}
							}
						}
					}else if (this.listType.equals("1")) {
						
						if(this.resultList == null)
						{
							this.resultList = resultArrayList;
						}else{
							if(resetOnLoad && this.resultList!=null)
							{
								this.resultList.removeAll(resultList);
							}
							// The previous list object is emptied in place, whatever resetOnLoad
							// is, before resultList is pointed at the reply's list. Any other
							// holder of the old object sees it empty.
							this.resultList.removeAll(resultList);
							this.resultList = resultArrayList;
						}
					}
					
				}else if(jsonObject.get("code")!=null && !jsonObject.get("code").toString().equals("") && Double.valueOf(jsonObject.get("code").toString()).intValue() == 1001)
				{
					// A 1001 reply is recorded but not thrown, and no list is touched.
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
