package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mx.store16770.R;

@SuppressLint("SetJavaScriptEnabled")
public class HtmlActivity extends Activity {
	ProgressBar progressBar;
	private RelativeLayout rootLayout ;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.html_layout);
		progressBar = (ProgressBar) findViewById(R.id.my_progress);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// 启用javascript
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		// The URL comes from the "addressUrl" extra; the WebViewClient is set after loading
		// starts.
		webView.loadUrl(getIntent().getStringExtra("addressUrl"));
		webView.setWebViewClient(new HtmlWebViewClient(this));
	}
	
	@Override
	protected void onDestroy() {
		// The WebView is removed from its parent before destroy(), so the destroyed view is no
		// longer attached to the window.
		if (webView != null) {
			rootLayout.removeView(webView);
			webView.destroy();
		}
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		// Leaving the screen wipes history, form data and cache and loads a blank page, so coming
		// back does not restore the old page.
		if (webView!=null) {
			//清除历史记录
			webView.clearHistory();
			//清除表单数据
			webView.clearFormData();
			//清除缓存
			webView.clearCache(true);
			//加载空白页面
			webView.loadUrl("about:blank");
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first and closes the activity once there is none; any
		// other key gets its default handling. After finish() the method returns false, so the key
		// is not marked as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {// 是否能返回
				webView.goBack();
				return true;
			}
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
