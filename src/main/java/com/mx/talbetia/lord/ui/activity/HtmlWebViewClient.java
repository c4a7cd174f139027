package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页中的链接在同一个 WebView 里打开（HtmlActivity 与 HtmlGraphicDetailsActivity 共用）
 */
class HtmlWebViewClient extends WebViewClient {

    final Activity activity;

    HtmlWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the load is handled here, so no outside browser opens.
        view.loadUrl(url);
        return true;
    }
}
