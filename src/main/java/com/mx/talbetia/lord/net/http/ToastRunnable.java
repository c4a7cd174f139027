/*
 * Shows a short reminder toast on AppState.currentActivity; post hands it to runOnUiThread after a
 * failed request.
 */
package com.mx.talbetia.lord.net.http;

import android.widget.Toast;

import com.mx.talbetia.lord.order.AppState;
import com.mx.store16770.R;

class ToastRunnable implements Runnable{
	public void run() { 
		Toast.makeText(AppState.currentActivity, R.string.toast_reminder_colourful3, Toast.LENGTH_SHORT).show();
	}
};
