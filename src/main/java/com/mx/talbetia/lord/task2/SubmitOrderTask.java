/*
 * Posts an order as a JSON body to ApiConfig.mallderUrl and turns the reply's code into
 * resultCode. On a 1000 reply it copies the order code, sum and order id into public fields for
 * the caller. Codes 1002 and 1005 set only resultCode, 1001 also blanks the three order fields,
 * and any other code changes nothing. Timeouts and socket errors also set the status read by
 * getErrorStatus, and every exception is logged and rethrown.
 */
package com.mx.talbetia.lord.task2;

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

public class SubmitOrderTask  extends NetworkTask{
	public static final String TAG = "GetEventListTask";
    public String url=ApiConfig.mallderUrl;
    public String requestBody;
    public String requestTag;
    /**
     * orderCode, sum and orderId stay null until a 1000 reply fills them or a 1001 reply sets them
     * to empty strings.
     */
    public String orderCode;
    public String sum;
    public String orderId;
    public static int NOT_FOUND_CODE = 404;
    private String status = "other"; 
    public int resultCode=0;
	public String getErrorStatus() {
		return status;
	}
    public SubmitOrderTask(String title, Context context) {
        super(title, context);
    }
    public SubmitOrderTask(String title, Context context, ViewGroup vg, String jsonBody) {
        super(title, context, vg);
        requestBody = jsonBody;
    }
    public SubmitOrderTask(String title, Context context, String jsonBody) {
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
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			HashMap<String, Object> hashMapOuter = JsonUtil.parse(resultString, new SubmitOrderTypeToken(this));
			// Each branch recomputes the code with Double.valueOf and intValue, so 1000, 1000.0
			// and "1000" all select this branch.
			if(hashMapOuter.get("code") !=null && !hashMapOuter.get("code").equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue())==1000){
				resultCode=1000;
				// The three values are read with toString. A 1000 reply missing "ordercode", "sum"
				// or "oid" therefore throws NullPointerException, which the generic catch logs and
				// rethrows after resultCode is already 1000.
				orderCode=hashMapOuter.get("ordercode").toString();
				sum=hashMapOuter.get("sum").toString();
				orderId=hashMapOuter.get("oid").toString();
			}else if(hashMapOuter.get("code") !=null && !hashMapOuter.get("code").equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue())==1002){
				resultCode=1002;
			}else if(hashMapOuter.get("code") !=null && !hashMapOuter.get("code").toString().equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue())==1001){
				resultCode=1001;
				// Empty strings rather than null, so callers reading these fields after a 1001 get
				// no stale values left by an earlier 1000 on this task.
				orderCode="";
				sum="";
				orderId="";
			}else if(hashMapOuter.get("code") !=null && !hashMapOuter.get("code").equals("") && (Double.valueOf(hashMapOuter.get("code").toString()).intValue())==1005){
				resultCode=1005;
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
