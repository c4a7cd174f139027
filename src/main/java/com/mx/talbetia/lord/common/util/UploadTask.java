/*
 * Sends the GAC request synchronously and calls the callback's onSuccess only when the reply's
 * "code" is 1000; any other reply calls onFailure.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.net.http.ApiClient;

import java.util.HashMap;

/**
 * 启动时的使用记录上报：先发 GAC，再由回调发送使用日志
 */
public class UploadTask {

	public void upload(Context context, ResponseCallback callback) {
		String response = ApiClient.requestGac();
		if (response != null && response.length() != 0 && getCode(response) == 1000) {
			callback.onSuccess();
		} else {
			callback.onFailure();
		}
	}

	private int getCode(String response) {
		try {
			HashMap<String, Object> map = JsonUtil.fromJson(response, new ResponseMapType());
			// Gson reads numbers as Double, so a code of 1000 arrives as 1000.0 and is converted
			// to int. A missing "code" or malformed JSON throws a RuntimeException and yields 0.
			return Double.valueOf(map.get("code").toString()).intValue();
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
