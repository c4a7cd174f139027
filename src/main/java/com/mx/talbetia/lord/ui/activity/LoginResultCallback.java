/*
 * Handles the login request result for LoginActivity. Login counts as successful only with result
 * code 1000 and a non-empty "token" in AppState.userInfo. In that case the phone is saved, the
 * encoded password is saved too when remember-login is on, and the activity closes. Every other
 * outcome, including request failure, shows the login-failed toast and keeps the screen open.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.LoginTask;
import com.mx.store16770.R;

/**
 * 点击登录获取结果之后进行处理
 */

class LoginResultCallback implements ResponseCallback{

    final LoginActivity activity;

    private final LoginTask response;
    private final String phone;
    private final String password;

    LoginResultCallback(LoginActivity activity, LoginTask response, String phone, String password){
        this.activity = activity;
        this.response = response;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            // The task's code alone is not enough; the token must already be stored in
            // AppState.userInfo.
            if (AppState.userInfo!= null
                    && AppState.userInfo.get("token") != null
                    && AppState.userInfo.get("token").length() != 0) {
                // rememberLogin follows the checkbox handled by RememberLoginCheckListener.
                if (activity.rememberLogin) {
                    PreferenceManager.getInstance().getEditor().putString("phone_account", phone).commit();
                    // The stored password is the PasswordEncoder output, not the typed text.
                    PreferenceManager.getInstance().getEditor().putString("pwd_account", PasswordEncoder.encode(password)).commit();
                }

                // The phone number is saved on every successful login, whether or not
                // remember-login is set.
                PreferenceManager.getInstance().getEditor()
                        .putString("phone_account", phone).commit();

                activity.finish();
            }
            else {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity,
                activity.getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
    }

}
