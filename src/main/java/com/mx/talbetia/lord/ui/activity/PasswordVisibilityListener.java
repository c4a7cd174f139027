/*
 * Switches the login password field between plain and masked text when the visibility checkbox
 * changes. It then moves the cursor to the end of the text.
 */
package com.mx.talbetia.lord.ui.activity;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 密码显示图标点击后的处理
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{

    final LoginActivity activity;

    PasswordVisibilityListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Checked shows the characters; unchecked masks them again.
        if (isChecked) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Requests a redraw so the new transformation shows at once, even when called off the UI
        // thread.
        activity.passwordInput.postInvalidate();

        // 切换后将EditText光标置于末尾
        CharSequence charSequence = activity.passwordInput.getText();
        // The cursor is moved only when the text is Spannable, as Selection requires.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }

    }
}
