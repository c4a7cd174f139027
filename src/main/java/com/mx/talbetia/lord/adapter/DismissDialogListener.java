/*
 * Handles the cancel button of the reply dialog built by ReplyClickListener; it only dismisses the
 * dialog and sends nothing.
 */
package com.mx.talbetia.lord.adapter;

import android.content.DialogInterface;

/**
 * 辞谢对话框  监听器
 * 
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final ReplyClickListener owner;

    DismissDialogListener(ReplyClickListener replyClickListener) {
        this.owner = replyClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 用户取消
        dialog.dismiss();
    }
}
