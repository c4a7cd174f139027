/*
 * Lets a signed-in user change the password. initViews wires the back and confirm buttons, and
 * onClick checks the three fields in a fixed order, stopping at the first failure with a single
 * toast. Only when every check passes does it build a UPU request. That request holds the encoded
 * old and new passwords plus the session token from AppState.userInfo. It is serialized with
 * JsonUtil and run as an UpdatePasswordTask on the change_pass_word layout, with a
 * PasswordChangeCallback receiving the outcome.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.UpdatePasswordTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

/**
 * 修改密码界面
 */
public class ChangePassWordActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout backButton;
	private TextView titleView;
	private TextView titleNameView;

	private EditText oldPassword;
	private EditText newPassword;
	private EditText affirmPassword;

	private Button sureButton;

	/**
	 * Set by the first failed check in onClick. Each later block tests it before running, so at
	 * most one toast appears per submit.
	 */
	private boolean hasError;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_password);

		initViews();
	}

	private void initViews() {

		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.change_password));
		titleNameView = (TextView) findViewById(R.id.title_name);
		titleNameView.setVisibility(View.GONE);

		oldPassword = (EditText) findViewById(R.id.old_password);
		newPassword = (EditText) findViewById(R.id.new_password);
		affirmPassword = (EditText) findViewById(R.id.affirm_new_password);

		sureButton = (Button) findViewById(R.id.sure);

		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.bounceView(backButton, 0.75F);
			finish();
			break;
		case R.id.sure:
			ViewAnimator.bounceView(sureButton, 0.9F);

			String old_password = oldPassword.getText().toString();
			String new_password = newPassword.getText().toString();
			String affirm_password = affirmPassword.getText().toString();

			// 每次提交重新校验
			hasError = false;

			// The old password must be non-empty and 6 to 20 characters inclusive. For example,
			// "abc" (3) and a 21-character value both get the length toast, while "abcdef" (6)
			// passes. The empty test comes first so an empty field gets its own message.
			if (!hasError) {
				if ("".equals(old_password) || old_password.length() == 0) {
					Toast.makeText(ChangePassWordActivity.this,
							getResources().getString(R.string.old_password_empty),
							Toast.LENGTH_SHORT).show();
					hasError = true;
				} else if (old_password.length() < 6 || old_password.length() > 20) {
					Toast.makeText(ChangePassWordActivity.this,
							getResources().getString(R.string.toast_reminder_colourful15),
							Toast.LENGTH_SHORT).show();
					hasError = true;
				}

			}

			// The new password follows the same 6-to-20 rule and shows the same length message as
			// the old one.
			if (!hasError) {
				if ("".equals(new_password) || new_password.length() == 0) {
					Toast.makeText(ChangePassWordActivity.this,
							getResources().getString(R.string.new_password_empty),
							Toast.LENGTH_SHORT).show();
					hasError = true;
				} else if (new_password.length() < 6 || new_password.length() > 20) {
					Toast.makeText(ChangePassWordActivity.this,
							getResources().getString(R.string.toast_reminder_colourful15),
							Toast.LENGTH_SHORT).show();
					hasError = true;
				}

			}

			// The confirmation only has to be non-empty and equal to the new password, compared
			// exactly as typed.
			if (!hasError) {
				if ("".equals(affirm_password) || affirm_password.length() == 0) {
					Toast.makeText(ChangePassWordActivity.this,
							getResources().getString(R.string.toast_reminder_colourful17),
							Toast.LENGTH_SHORT).show();
					hasError = true;
				} else if (!affirm_password.equals(new_password)) {
					Toast.makeText(ChangePassWordActivity.this,
							getResources().getString(R.string.password_isnot_consistent),
							Toast.LENGTH_SHORT).show();
					hasError = true;
				}
			}

			if (!hasError) {
				// The confirmation is not sent. Both passwords go through PasswordEncoder.encode,
				// so the raw typed text never enters the map.
				HashMap<String, Object> reqParams = new HashMap<String, Object>();
				reqParams.put("mid", AppConfig.MID_PARAM);
				reqParams.put("opwd",
						PasswordEncoder.encode(old_password));
				reqParams.put("npwd",
						PasswordEncoder.encode(new_password));
				reqParams.put("token", AppState.userInfo.get("token"));

				// After JsonUtil runs, the body is {"request":"UPU","param":{mid, opwd, npwd,
				// token}}.
				HashMap<String, Object> jsonRequest = new HashMap<String, Object>();
				jsonRequest.put("request", "UPU");
				jsonRequest.put("param", reqParams);

				String params = JsonUtil.toJson(jsonRequest);

				String message = "";
				UpdatePasswordTask task = new UpdatePasswordTask(message, ChangePassWordActivity.this,
						(ViewGroup) findViewById(R.id.change_pass_word), params);

				// onClick returns right after starting the task. The outcome is left to
				// PasswordChangeCallback, and the input fields are not cleared here.
				task.execute(new PasswordChangeCallback(ChangePassWordActivity.this));
			}
			break;
		default:
			break;
		}
	}

}
