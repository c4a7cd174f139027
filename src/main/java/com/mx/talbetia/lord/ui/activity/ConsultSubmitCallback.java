/*
 * Handles the reply to a consultation submission. A 1000 result shows a long confirmation toast,
 * posts message 0 to the message box's handler and closes the input dialog. Any other code, or a
 * failed request, shows submit_failure and leaves the dialog open so the text can be sent again.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task.SubmitTask;
import com.mx.store16770.R;

/**
 * 咨询提交回调
 */
class ConsultSubmitCallback implements ResponseCallback {

	/**
	 * Used only to reach its activity, which supplies resources, the handler and the toast
	 * context.
	 */
	final ConsultSubmitListener owner;
	private final SubmitTask submitTask;
	private final DialogInterface dialogInterface;

	ConsultSubmitCallback(ConsultSubmitListener owner, SubmitTask task, DialogInterface dialogInterface) {
		this.owner = owner;
		this.submitTask = task;
		this.dialogInterface = dialogInterface;
	}

	@Override
	public void onSuccess() {
		if (submitTask.resultCode == 1000) {
			Toast.makeText(owner.activity, owner.activity.getResources().getString(
					R.string.toast_reminder_colourful9), Toast.LENGTH_LONG).show();
			// 通知页面刷新消息列表
			owner.activity.handler.sendEmptyMessage(0);
			dialogInterface.dismiss();
		} else {
			Toast.makeText(owner.activity, owner.activity.getResources().getString(
					R.string.submit_failure), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner.activity, owner.activity.getResources().getString(
				R.string.submit_failure), Toast.LENGTH_SHORT).show();
	}
}
