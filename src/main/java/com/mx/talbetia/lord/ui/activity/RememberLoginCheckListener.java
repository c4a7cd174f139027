/*
 * Listener for the remember-login checkbox that updates LoginActivity.rememberLogin and stores the
 * choice under "check_box_login" in preferences.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.CompoundButton;

import com.mx.talbetia.lord.common.util.PreferenceManager;

/**
 * CheckBox的选择点击事件
 */
class RememberLoginCheckListener implements CompoundButton.OnCheckedChangeListener{

    final LoginActivity activity;

    RememberLoginCheckListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // LoginResultCallback reads this flag to decide whether to save the encoded password.
        activity.rememberLogin = isChecked;
        PreferenceManager.getInstance().getEditor()
                .putBoolean("check_box_login", isChecked).commit();
    }
}
