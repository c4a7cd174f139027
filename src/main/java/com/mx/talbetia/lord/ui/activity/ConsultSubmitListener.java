/*
 * Submits the text typed in the consultation dialog. onClick reads the input and, if it is
 * non-empty, wraps it with MID_PARAM and the login token as a UASK request. It serialises that
 * request with JsonUtil and runs a SubmitTask. The task's ConsultSubmitCallback receives this
 * listener and the dialog it must close on success.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.SubmitTask;
import com.mx.talbetia.lord.ui.view.InputDialog;
import com.mx.store16770.R;

import java.util.HashMap;

/**
 * 咨询提交
 */
class ConsultSubmitListener implements DialogInterface.OnClickListener {

	final MessageBoxActivity activity;
	private final InputDialog.AlertDialogBuilder dialog;

	ConsultSubmitListener(MessageBoxActivity activity, InputDialog.AlertDialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The builder's text is read at click time, so it is whatever is typed when the button is
		// pressed.
		String ask = dialog.getInputText();
		// 内容为空时不提交，对话框保持打开
		if (ask == null || ask.equals("")) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConfig.MID_PARAM);
		params.put("token", AppState.userInfo.get("token"));
		params.put("ask", ask);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "UASK");
		map.put("param", params);
		String submitMessage = JsonUtil.toJson(map);
		// The task receives the consulting_is_submitted string as its first argument and null in
		// place of a view group.
		SubmitTask submitTask = new SubmitTask(activity.getResources().getString(R.string.consulting_is_submitted),
				activity, null, submitMessage);
		// 提交成功后才关闭对话框
		submitTask.execute(new ConsultSubmitCallback(this, submitTask, dialogInterface));
	}
}
