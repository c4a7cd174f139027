/*
 * Logs a user in from an account and password form. Pressing login checks the account first and
 * then the password, showing only the first failing rule as a toast. When both pass, it builds a
 * JSON ULOGIN request and runs LoginTask with LoginResultCallback, which also receives the task
 * and the raw inputs. onStart finishes the page whenever AppState.userInfo already holds a
 * non-empty token.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.common.util.ValidationUtil;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.task.LoginTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements OnClickListener{
	
	private RelativeLayout backButton;								//返回按钮
	private TextView titleView;										//标题
	private EditText accountInput;									//账号编辑框
	EditText passwordInput;											//密码编辑框
	private CheckBox rememberCheckBox;								//记住密码复选框
	private CheckBox showPasswordCheckBox;							//显示密码复选框
	private Button loginButton,registerButton;						//登录按钮、注册按钮
	/**
	 * Reset at the start of every login press so an earlier failure does not block a new attempt.
	 */
	private boolean hasError;										//是否错误标识
	boolean rememberLogin;											//记住密码标识
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		
		initViews();
	}
	@Override
	protected void onStart() {
		super.onStart();
		
		//已登录则直接关闭登录页
		if(AppState.userInfo != null && AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0){
			finish();
		}
	}
	
	/**页面初始化*/
	
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.the_login));				//标题名
		
		accountInput = (EditText) findViewById(R.id.account);							//账号编辑框
		passwordInput = (EditText) findViewById(R.id.password);							//密码编辑框
		rememberCheckBox = (CheckBox) findViewById(R.id.check_login);					//记住密码复选框
		showPasswordCheckBox = (CheckBox)findViewById(R.id.show_password);
		loginButton = (Button) findViewById(R.id.login);								//登录按钮
		registerButton = (Button) findViewById(R.id.register);							//注册按钮
		
		// Restores the remember-login choice saved under "check_box_login", defaulting to
		// unchecked.
		rememberLogin = PreferenceManager.getInstance().getPreferences().getBoolean("check_box_login", false);
		if(rememberLogin){
			rememberCheckBox.setChecked(true);
		}
		// Checkbox changes are handled by listeners that get this activity, not by onClick.
		rememberCheckBox.setOnCheckedChangeListener(new RememberLoginCheckListener(this));
		
		showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View vi) {
		switch (vi.getId()) {
		case R.id.left_return_btn:
		    ViewAnimator.bounceView(backButton,0.75f);
			finish();
			break;
		case R.id.login:
			ViewAnimator.bounceView(loginButton,0.85f);

			hasError=false;
			
			final String account = accountInput.getText().toString();
			final String password = passwordInput.getText().toString();

			if(account.length() == 0){
				Toast.makeText(this, getResources().getString(R.string.account_cannot_empty), Toast.LENGTH_SHORT).show();
				hasError=true;
			}else if(account.length() < 11){
				Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful12), Toast.LENGTH_SHORT).show();
				hasError=true;
			}else if(ValidationUtil.isInvalid(account)){
				Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful13), Toast.LENGTH_SHORT).show();
				hasError=true;
			}
			
			// Password rules run only after the account passes, so at most one toast shows per
			// press.
			if(!hasError){
				if(password.length() == 0){
					Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful14), Toast.LENGTH_SHORT).show();
					hasError=true;
				}else if(password.length() < 6 || password.length() > 20) {
					Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful15), Toast.LENGTH_SHORT).show();
					hasError=true;
				}else if(ValidationUtil.isInvalid(password)){
					Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful16), Toast.LENGTH_SHORT).show();
					hasError=true;
				}
				
				if(!hasError){
					HashMap<String,String> params = new HashMap<String,String>();
					params.put("phone", account);
					// The password is sent only after PasswordEncoder.encode; the plain password is
					// still handed to the callback.
					params.put("pwd", PasswordEncoder.encode(password));
					params.put("mid", AppConfig.MID_PARAM);

					HashMap<String,Object> map = new HashMap<String,Object>();
					map.put("request", "ULOGIN");
					map.put("param", params);
	
					// The request body is
					// {"request":"ULOGIN","param":{"phone":...,"pwd":...,"mid":...}} serialized by
					// JsonUtil.
					String mapStr = JsonUtil.toJson(map);
					
					// The task shows the in_the_login string as its progress message; the callback
					// receives the task itself and the plain account and password.
					final LoginTask task = new LoginTask(getResources().getString(R.string.in_the_login),this,null,mapStr);
					task.execute(new LoginResultCallback(this, task, account, password));
				}	
			}
			break;
		case R.id.register:
			ViewAnimator.bounceView(registerButton,0.85f);
			// Registration opens on top of this page rather than replacing it.
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		default:
			break;
		}
	}
	
}
