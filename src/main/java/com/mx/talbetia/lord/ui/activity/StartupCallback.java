/*
 * Result handler for the usage upload started by WelcomeUpdateThread. Success and failure both
 * call ApiClient.requestUseLog, so the use-log request is made whatever the upload outcome.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.net.http.ApiClient;

class StartupCallback implements ResponseCallback {
    final WelcomeUpdateThread thread;

    StartupCallback(WelcomeUpdateThread thread) {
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
