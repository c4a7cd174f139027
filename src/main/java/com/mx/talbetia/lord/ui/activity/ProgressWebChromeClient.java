/*
 * WebChromeClient for HtmlActivity that shows a progress bar while a page loads and hides it at
 * 100.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * HtmlActivity中的WebView向外展示过程中的状态和结果
 */
class ProgressWebChromeClient extends WebChromeClient{

    final HtmlActivity activity;

    ProgressWebChromeClient(HtmlActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // Reopens the bar if an earlier load finished and hid it.
            if (View.GONE == activity.progressBar.getVisibility()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
            // Secondary progress runs half again ahead of the main value, using integer division:
            // 40 gives 60, and 7 gives 10.
            activity.progressBar.setSecondaryProgress(newProgress + newProgress / 2);
        }
        super.onProgressChanged(view, newProgress);
    }
}
