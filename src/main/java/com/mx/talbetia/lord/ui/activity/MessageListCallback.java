package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.talbetia.lord.adapter.MessageAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.store16770.R;

/**
 * 消息盒子列表获取结果的处理
 */
class MessageListCallback implements ResponseCallback {

	final MessageBoxActivity activity;

	private final String from;

	MessageListCallback(MessageBoxActivity activity, String from) {
		this.activity = activity;
		this.from = from;
	}

	@Override
	public void onSuccess() {
		// 1001 时 goods 为空，列表显示为空
		activity.messageAdapter = new MessageAdapter(activity, activity.messageTask.goods, activity.handler, from);
		activity.messageList.setAdapter(activity.messageAdapter);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.toast_reminder_colourful3),
				Toast.LENGTH_SHORT).show();
	}
}
