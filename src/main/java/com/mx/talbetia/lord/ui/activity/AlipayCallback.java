/*
 * Closes MyCheckOrderActivity when the submit succeeds; on failure it shows a short toast and
 * leaves the activity open.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;
import com.mx.talbetia.lord.callback.ResponseCallback;

/**
 * ALIPAY 提交完成后关闭确认订单界面
 */
class AlipayCallback implements ResponseCallback {
	final MyCheckOrderActivity activity;

	AlipayCallback(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.finish();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
