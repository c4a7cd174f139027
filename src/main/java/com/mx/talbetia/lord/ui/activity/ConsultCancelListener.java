/*
 * Dismisses the consultation input dialog when its cancel button is pressed, without sending
 * anything to the server.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * 取消咨询  监听器
 */
class ConsultCancelListener implements DialogInterface.OnClickListener {

	final MessageBoxActivity activity;

	ConsultCancelListener(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 用户取消
		dialog.dismiss();
	}
}
