/*
 * Builds JSON request bodies for server calls and posts them synchronously. Each request method
 * fills a param map, wraps it with a request command name, serialises it through JsonUtil and
 * hands it to post, which returns the response body as a string or null on failure. Every call
 * does network I/O on the calling thread, so it must run off the Android main thread, and a
 * failure shows a toast on AppState.currentActivity.
 */
package com.mx.talbetia.lord.net.http;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.ValidationUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ApiClient {

    /**
     * 发送GAC请求
     */
    public static String requestGac() {
        // GAC, UPDATE and USELOG share this endpoint; the server tells them apart by the request
        // value.
        String url = ApiConfig.uappUrl;
        // 组拼参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", AppConfig.MID_PARAM);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("request", "GAC");
        paramMap.put("param", params);
        // The body is one JSON object with request set to the command, here GAC, and param holding
        // the nested map, here just mid.
        String param = JsonUtil.toJson(paramMap);
        return post(url, param);
    }

    /**
     * 取得顶部广告
     */
    public static String requestTopad() {
        String url = ApiConfig.mallinfoUrl;
        // 组拼参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", AppConfig.MID_PARAM);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("request", "TOPAD");
        paramMap.put("param", params);
        String param = JsonUtil.toJson(paramMap);
        return post(url, param);
    }

    /**
     * 发送SACT请求
     */
    public static String requestSact() {
        String url = ApiConfig.actweekUrl;
        // 组拼参数
        Map<String, String> params = new HashMap<String, String>();
        // SACT identifies the store by storeUid rather than MID_PARAM.
        params.put("uid", AppConfig.storeUid);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("request", "SACT");
        paramMap.put("param", params);
        String param = JsonUtil.toJson(paramMap);
        return post(url, param);
    }

    /**
     * 发送NEWSHOPIC请求
     */
    public static String requestNewShop() {
        String url = ApiConfig.mappUrl;
        // 组拼参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", AppConfig.MID_PARAM);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("request", "NEWSHOPIC");
        paramMap.put("param", params);
        String param = JsonUtil.toJson(paramMap);
        return post(url, param);
    }

    /**
     * 取得升级数据
     */
    public static String requestUpdate() {
        String url = ApiConfig.uappUrl;
        // 组拼参数
        Map<String, String> params = new HashMap<String, String>();
        // The MID_PARAM value is sent under the key uid here, alongside the app version.
        params.put("uid", AppConfig.MID_PARAM);
        params.put("version", AppConfig.VERSION_CODE);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("request", "UPDATE");
        paramMap.put("param", params);
        String param = JsonUtil.toJson(paramMap);
        return post(url, param);
    }

    /**
     * 上报设备使用日志
     */
    public static String requestUseLog() {
        // Taken from the application context, so it works without a current activity.
        TelephonyManager tm = (TelephonyManager) MyApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String url = ApiConfig.uappUrl;
        // 组拼参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("imei", tm.getDeviceId());
        params.put("uid", AppConfig.MID_PARAM);
        params.put("version", AppConfig.VERSION_CODE);

        params.put("ip", ValidationUtil.getIpAddress(true));
        // phone is always present in the body, empty when no line number is available.
        if (tm.getLine1Number() != null && tm.getLine1Number() != "") {
            params.put("phone", tm.getLine1Number());
        } else {
            params.put("phone", "");
        }

        // GPS carries userId and memberId joined by a bar, so userId 7 and memberId 42 give 7|42;
        // without a memberId it is empty.
        if (AppState.memberId != null) {
            params.put("GPS", AppState.userId + "|" + AppState.memberId);
        } else {
            params.put("GPS", "");
        }

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("request", "USELOG");
        paramMap.put("param", params);
        String param = JsonUtil.toJson(paramMap);
        return post(url, param);
    }

    /**
     * 取得广告
     */
    public static String requestAd() {
        // AD shares the actweek endpoint with SACT.
        String url = ApiConfig.actweekUrl;
        // 组拼参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", AppConfig.MID_PARAM);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("request", "AD");
        paramMap.put("param", params);
        String param = JsonUtil.toJson(paramMap);
        return post(url, param);
    }

    /**
     * 以POST方式发送请求并返回响应内容，失败时返回null
     */
    private static String post(String url, String param) {
        // Stays null unless a response body is read.
        String result = null;

        // Connect and socket read are each bounded by the same REQUEST_TIMEOUT.
        int connectionTimeoutMillis = AppConfig.REQUEST_TIMEOUT; // 连接超时
        int readTimeoutMillis = AppConfig.REQUEST_TIMEOUT; // 读取数据超时

        // 设置请求和传输超时时间
        HttpParams httpParameters = new BasicHttpParams();
        // A fresh client is built per call and shut down in finally, so no connection is reused
        // across requests.
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                connectionTimeoutMillis);
        HttpConnectionParams.setSoTimeout(httpParameters, readTimeoutMillis);

        // 指定HttpClient
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

        // 指定HttpPost
        HttpPost httpPost = new HttpPost(url);

        try {
            // 设置请求参数
            httpPost.setEntity(new StringEntity(param, "UTF-8"));

            // 发送请求
            HttpResponse httpResponse = httpClient.execute(httpPost);

            // 获取返回数据
            HttpEntity entity = httpResponse.getEntity();

            if (entity != null) {
                // The HTTP status is not checked; any response that carries a body is returned as
                // text.
                result = EntityUtils.toString(entity);
                Log.i("doPost", "result == " + result);
            } else {
                // A response without a body yields null; finally still shuts the client down.
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Toasts must be shown on the UI thread, hence runOnUiThread; this needs
            // AppState.currentActivity to be non-null.
            AppState.currentActivity.runOnUiThread(new ToastRunnable());
            Log.i("doPost", "e == " + e.getMessage());
            result = null;
        } finally {
            // Runs on every path, including the early return, releasing the connection manager.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }
}
