/*
 * Reports the result of a password change to ChangePassWordActivity. Success shows modify_success
 * and finishes the activity. Failure shows modify_failure and leaves the page open, so the user
 * can try again.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;

import com.mx.talbetia.lord.callback.ResponseCallback;

class PasswordChangeCallback implements ResponseCallback {
    final ChangePassWordActivity activity;

    PasswordChangeCallback(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    /**
     * 修改密码成功
     */
    @Override
    public void onSuccess() {
        // 修改成功，返回上一页
        Toast.makeText(activity, activity.getResources().getString(R.string.modify_success),
            Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * 修改密码失败，停留在当前页面
     */
    @Override
    public void onFailure() {
        // 提示失败，停留在当前页面
        Toast.makeText(activity, activity.getResources().getString(R.string.modify_failure),
            Toast.LENGTH_SHORT).show();
    }
}
