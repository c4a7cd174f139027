/*
 * Shows a server page in a WebView and lets the back controls walk its history before closing.
 * onCreate takes the "uid" and "id" extras, sets up the title bar and enables JavaScript. It then
 * loads ApiConfig.getdirUrl followed by the uid, "/id/" and the id, and installs
 * HtmlWebViewClient. The hardware back key and the on-screen back button follow one rule: go back
 * a page while the WebView can, otherwise finish.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

/**存储图文详情
 */
public class HtmlGraphicDetailsActivity extends Activity implements OnClickListener{

	private WebView webView;									//图文详情页
	private String graphicId,userId;							//传入参数id
	private RelativeLayout backButtonLayout;					//返回按钮
	private TextView theTitle,titleName;						//标题

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_graphic_details);
		
		// Only a non-empty extra is kept; otherwise the field stays null.
		if(getIntent().getStringExtra("uid") != null && !getIntent().getStringExtra("uid").equals("")){
			userId = getIntent().getStringExtra("uid");
		}
		if(getIntent().getStringExtra("id") != null && !getIntent().getStringExtra("id").equals("")){
			graphicId = getIntent().getStringExtra("id");
		}
		
		backButtonLayout = (RelativeLayout)findViewById(R.id.left_return_btn);		//返回按钮
		backButtonLayout.setVisibility(View.VISIBLE); 
		theTitle = (TextView)findViewById(R.id.the_title);					//标题
		theTitle.setVisibility(View.GONE); 

		titleName = (TextView)findViewById(R.id.title_name);				//标题
		titleName.setVisibility(View.VISIBLE); 
		titleName.setText(getResources().getString(R.string.graphic_details));

		backButtonLayout.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.webView);

		//启用javascript  
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(ApiConfig.getdirUrl+userId+"/id/"+graphicId);

		webView.setWebViewClient(new HtmlWebViewClient(this));
        
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only when the back press moved the WebView back; a back press with no
		// history finishes and, like any other key, returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();   
			return true;    
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:
			// Same back rule as onKeyDown, after a bounce on the button.
			ViewAnimator.bounceView(backButtonLayout,0.75f);
			if (webView.canGoBack()) {
				webView.goBack();   
			} else {
				finish();
			}
			break;
	}
	}
}
