/*
 * Validates an account and password pair and submits a UREG registration request with the account
 * sent as phone. The checks run in three groups (account, password, then confirmation), and the
 * first failure shows one toast and sets hasError so the later groups are skipped. Only when all
 * of them pass is the password encoded with PasswordEncoder and the request sent through
 * RegisterTask, whose result goes to RegisterCallback along with the raw account and password.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.ValidationUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.task.RegisterTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout backButton;
	private TextView titleView;
	private EditText accountInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private Button registerButton;

	/**
	 * Per-click failure flag; it is reset at the start of each register click so an earlier
	 * failure does not block a retry.
	 */
	private boolean hasError;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initViews();
	}
	
	private void initViews() {
		hasError = false;
		
		backButton = (RelativeLayout)findViewById(R.id.left_return_btn);
		titleView = (TextView)findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.registered));
		
		accountInput = (EditText)findViewById(R.id.account);
		passwordInput = (EditText)findViewById(R.id.password);
		confirmPasswordInput = (EditText)findViewById(R.id.affirm_password);
		registerButton = (Button)findViewById(R.id.register);
		
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		// There is no default branch, so clicks from any other view do nothing.
		switch(view.getId()){
		case R.id.left_return_btn:
			ViewAnimator.bounceView(backButton, 0.75F);
			finish();
			break;
		case R.id.register:
			ViewAnimator.bounceView(registerButton, 0.9F);
			hasError = false;
			
			String account = accountInput.getText().toString();
			String password = passwordInput.getText().toString();
			String confirmPassword = confirmPasswordInput.getText().toString();
			if (account.length() == 0) {
				Toast.makeText(this, getResources().getString(R.string.account_cannot_empty), Toast.LENGTH_SHORT).show();
				hasError = true;
			} else if(account.length() < 11){
				Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful12), Toast.LENGTH_SHORT).show();
				hasError = true;
			}else if(ValidationUtil.isInvalid(account)) {
				Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful13), Toast.LENGTH_SHORT).show();
				hasError = true;
			}
            //验证密码
            if (!hasError) {
				if (password.length() == 0) {
					Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful14), Toast.LENGTH_SHORT).show();
					hasError = true;
				} else if(ValidationUtil.isInvalid(password)) {
					Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful16), Toast.LENGTH_SHORT).show();
					hasError = true;
				} else if(password.length() < 6 || password.length() > 20) {
					Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful15), Toast.LENGTH_SHORT).show();
					hasError = true;
				}
			}
           
			if (!hasError) {
				if (confirmPassword.length() == 0) {
					Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful17), Toast.LENGTH_SHORT).show();
					hasError = true;
				} else if(!confirmPassword.equals(password)) {
					Toast.makeText(this, getResources().getString(R.string.password_isnot_consistent), Toast.LENGTH_SHORT).show();
					hasError = true;
				}
			}
			
			if (!hasError) {
				//参数
				HashMap<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put("phone", account);
				// Only the encoded password goes into the request; the plain text goes to
				// RegisterCallback alone.
				dataMap.put("pwd", PasswordEncoder.encode(password));
				dataMap.put("mid", AppConfig.MID_PARAM);
				
				HashMap<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("request", "UREG");
				paramMap.put("param", dataMap);
				
				//调用任务，获取网络数据
				String reqData = JsonUtil.toJson(paramMap);
				// RegisterTask receives the in_registered text, this activity, a null view group
				// and the serialized request.
				RegisterTask task = new RegisterTask(getResources().getString(R.string.in_registered), this, null, reqData);
				task.execute(
						new RegisterCallback(this, task, account, password)
				);
			}
			
			break;
		}
	}
	
}
