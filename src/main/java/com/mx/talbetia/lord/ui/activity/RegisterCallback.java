/*
 * Shows a toast for the finished RegisterTask, choosing the message from its result code. Only the
 * success code closes RegisterActivity, which sends the user back to login; every other code and a
 * request failure leave the form open.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task.RegisterTask;
import com.mx.store16770.R;

/**
 * 点击注册获取结果之后进行处理
 */

class RegisterCallback implements ResponseCallback{

    final RegisterActivity activity;

    /**
     * The task is read in onSuccess for its resultCode.
     */
    private final RegisterTask response;
    private final String phone;
    private final String password;

    RegisterCallback(RegisterActivity activity, RegisterTask response, String phone, String password){
        this.activity = activity;
        this.response = response;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        // Only code 1000 calls finish(). Code 1002 and any other code keep the screen so the user
        // can correct the input and try again.
        if (response.resultCode == 1000) {
            // 注册成功，返回登录页
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.registration_successful), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
        else if (response.resultCode == 1002) {
            // 手机号已注册
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.user_already_exists), Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.registration_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        // A request failure shows the same message as an unrecognised result code.
        Toast.makeText(activity,
                activity.getResources().getString(R.string.registration_failed), Toast.LENGTH_SHORT).show();
    }

}
