/*
 * Fetches one page of goods and merges it into a list held in static AppState fields, so the data
 * outlives the task and is shared by every task of the same listType. listType picks both the
 * endpoint and the target cache, and refresh decides whether that cache is emptied before the page
 * is added. doRequest posts the body, parses the reply and, on code 1000, merges "result". It
 * leaves resultCode and the error status on the task for the caller, and every exception is logged
 * and rethrown.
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
import com.mx.talbetia.lord.order.AppState;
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

public class GetStoreAllgoodsListTask  extends NetworkTask {
    public static final String TAG = "GetStoreAllgoodsListTask";
    public String url;
    public String requestBody;
    public String requestTag;
    /**
     * Must be non-null when doRequest runs, since it is compared with equals; only the
     * six-argument constructor sets it.
     */
    public String listType;
    public static int NOT_FOUND_CODE = 404;
    private String status = "other";
    /**
     * Stays 0 unless a 1000 or 1001 reply arrives.
     */
    public int resultCode = 0;
    /**
     * When true, an existing cache is emptied in place before the new page is considered.
     */
    public boolean refresh;

    public String getErrorStatus() {
        return status;
    }

    public GetStoreAllgoodsListTask(String title, Context context) {
        super("", context);
    }

    public GetStoreAllgoodsListTask(String title, Context context, ViewGroup vg, String listType,String jsonBody,boolean refresh) {
        super(title, context, vg);
    	this.requestBody = jsonBody;
    	this.listType=listType;
    	this.refresh=refresh;
    }
    
    public GetStoreAllgoodsListTask(String title, Context context, String jsonBody) {
        super(title, context);
        this.requestBody = jsonBody;
    }

    @Override
    public void doRequest() throws Exception {
        // "GLIST" and "store_GLIST" share mallUrl and differ only in which cache they fill; any
        // other listType keeps url at its current value.
        if(listType.equals("GLIST")){
        	url=ApiConfig.mallUrl;
        }else if(listType.equals("NEWGOOD")){
        	url=ApiConfig.mappUrl;
        }else if(listType.equals("store_GLIST")){
        	url=ApiConfig.mallUrl;
        }
        TimeoutHttpClient httpClientTools = new TimeoutHttpClient();
        HttpClient client = httpClientTools.newClient(AppConfig.REQUEST_TIMEOUT, AppConfig.REQUEST_TIMEOUT);
        HttpPost request = new HttpPost(url);
        Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + requestBody);
		request.setEntity(new StringEntity(requestBody,"UTF-8"));
		String resultString = null;
		try {
			HttpResponse response = client.execute(request);
			resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}	
			// After Double.valueOf and intValue, a code sent as 1000, 1000.0 or "1000" passes this
			// test.
			HashMap<String, Object> hashMapOuter = JsonUtil.parse(resultString, new GetStoreAllgoodsListResultType(this));	
			if(hashMapOuter.get("code") !=null && !hashMapOuter.get("code").equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue())==1000){
				resultCode=1000;
				// The "result" array is cast unchecked, and the merges below read "id" from its
				// last element.
				ArrayList<LinkedTreeMap<String, Object>> tempList = (ArrayList<LinkedTreeMap<String, Object>>) hashMapOuter.get("result");
				// Each type merges into its own AppState list: GLIST into allGoodsCache, NEWGOOD
				// into newGoodsCache, store_GLIST into categoryGoods.
				if (listType.equals("GLIST")){
					// When the cache is null, the page becomes the cache itself with no duplicate
					// check; later pages go through the clear-and-compare path.
					if (AppState.allGoodsCache == null) {
						AppState.allGoodsCache = tempList;
					}else {
				            // Clearing before the last-id test matters. With a cached list ending
				            // at id 20 and refresh set, the cache is emptied and its size becomes
				            // 0, so a page that also ends at 20 is appended instead of skipped.
				            if (this.refresh && AppState.allGoodsCache != null){
				            	AppState.allGoodsCache.removeAll(AppState.allGoodsCache);
				            }
				        
				        // append only when the last id differs from the cached last id
				        if(AppState.allGoodsCache.size() ==0 || tempList.size() == 0 || (!tempList.get(tempList.size() - 1).get("id").equals(
                                AppState.allGoodsCache.get(AppState.allGoodsCache.size() - 1).get("id")))) {
				            	// Example: if the cached last id is 20, a page whose last id is 20
				            	// is skipped as a repeat, and a page ending at 40 is appended. An
				            	// empty page adds nothing.
				            	for (int n = 0; n < tempList.size(); n++){
				            		AppState.allGoodsCache.add(tempList.get(n));	            		
				            	}
                        }
					}
				}else if(listType.equals("NEWGOOD")){
					// Same adopt-or-merge steps as GLIST, against newGoodsCache.
					if (AppState.newGoodsCache == null) {
						AppState.newGoodsCache = tempList;
					}else {              	
				            if (this.refresh && AppState.newGoodsCache != null){
				            	AppState.newGoodsCache.removeAll(AppState.newGoodsCache);
				            }
				        // Same rule for newGoodsCache. Only the last "id" of each list is
				        // compared.
				        if(AppState.newGoodsCache.size() == 0 || tempList.size() == 0 ||  (!tempList.get(tempList.size() - 1).get("id").equals(
                                AppState.newGoodsCache.get(AppState.newGoodsCache.size() - 1).get("id")))) {
				            	for (int n = 0; n < tempList.size(); n++){
				            		AppState.newGoodsCache.add(tempList.get(n));
				            	}
                        }


					}
				}else if(listType.equals("store_GLIST")){
					// store_GLIST fills categoryGoods with the same steps.
					if (AppState.categoryGoods == null) {
						AppState.categoryGoods = tempList;
					}else {              	
				            if (this.refresh && AppState.categoryGoods != null){
				            	AppState.categoryGoods.removeAll(AppState.categoryGoods);
				            }
				        // Same rule for categoryGoods. Only the last "id" of each list is compared.
				        if(AppState.categoryGoods.size() == 0 || tempList.size() == 0 ||  (!tempList.get(tempList.size() - 1).get("id").equals(
                                AppState.categoryGoods.get(AppState.categoryGoods.size() - 1).get("id")))) {
				            	for (int n = 0; n < tempList.size(); n++){
				            		AppState.categoryGoods.add(tempList.get(n));
				            	}
                        }


					}
				}
			}else if (hashMapOuter.get("code") != null && !hashMapOuter.get("code").toString().equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue()) == 1001) {				
				// 1001 only sets resultCode and leaves the caches as they were; other codes change
				// neither.
				resultCode = 1001;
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
			// Shuts down this call's client on every path.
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
