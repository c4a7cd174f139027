/*
 * Handles the OK button of a confirm dialog: it closes the dialog, then calls onConfirm if a
 * callback was given.
 */
package com.mx.talbetia.lord.ui.alert;

import android.content.DialogInterface;

import com.mx.talbetia.lord.callback.ConfirmCallback;

/**
 * 处理ConfirmDialog的最简单的监听器
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final ConfirmCallback callback;

    ConfirmClickListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before the callback runs, so it is already closed even if the
        // callback fails or opens another dialog.
        dialogInterface.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
