package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * HtmlActivity 中的链接在同一个 WebView 里打开
 */
class HtmlWebViewClient extends WebViewClient {

    final HtmlActivity activity;

    HtmlWebViewClient(HtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
