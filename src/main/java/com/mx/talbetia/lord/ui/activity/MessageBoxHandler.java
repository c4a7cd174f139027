/*
 * Reloads the message list for the activity's current from value when message 0 arrives;
 * ConsultSubmitCallback sends that message after a successful submission. Other codes are ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 消息盒子：收到 0 时重新加载消息列表
 */
class MessageBoxHandler extends Handler {

	final MessageBoxActivity activity;

	MessageBoxHandler(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.loadMessages(activity.from);
			break;
		default:
			break;
		}
	}
}
