/*
 * Handles the OK button of ConfirmDialog.showViewDialog. It dismisses the dialog, including its
 * custom view, then calls onConfirm if a callback was given.
 */
package com.mx.talbetia.lord.ui.alert;

import android.content.DialogInterface;

import com.mx.talbetia.lord.callback.ConfirmCallback;

class ViewConfirmClickListener implements DialogInterface.OnClickListener {

    private final ConfirmCallback callback;

    ViewConfirmClickListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
