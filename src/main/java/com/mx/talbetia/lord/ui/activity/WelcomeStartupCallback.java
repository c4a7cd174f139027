package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.net.http.ApiClient;

/**
 * Result handler for the usage upload started by WelcomeStartupThread. Both outcomes call
 * ApiClient.requestUseLog, so the use-log request never depends on whether the upload succeeded.
 */
class WelcomeStartupCallback implements ResponseCallback {
    final WelcomeStartupThread thread;

    WelcomeStartupCallback(WelcomeStartupThread thread) {
        this.thread = thread;
    }

    @Override
    public void onSuccess() {
        // 请求使用次数收集接口
        ApiClient.requestUseLog();
    }

    @Override
    public void onFailure() {
        // 请求使用次数收集接口
        ApiClient.requestUseLog();
    }
}
