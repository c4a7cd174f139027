/*
 * Lowers one order-check row's quantity, never below 1, and reports each change to the adapter's
 * handler.
 */
package com.mx.talbetia.lord.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class DecreaseCountListener implements View.OnClickListener {
	/** Adapter instance that we can notify of data-set changes. */
	final CheckOrderAdapter adapter;

	private final TextView button;

	private final int position;

	/**
	 * Sole constructor
	 */
	DecreaseCountListener(CheckOrderAdapter adapter, TextView button, int position) {
		this.adapter = adapter ;
		this.button = button ;
		this.position = position ;
	}

	@Override
	public void onClick(View v) {
		//button click animator
		ViewAnimator.bounceView(button, 0.75f);
		
		// A missing or empty count defaults to "1", which cannot be lowered.
		String countStr = "1";
		
		if (adapter.items != null && adapter.items.get(position).get("count") != null && !adapter.items.get(position).get("count").equals("")
				&& adapter.items.get(position).get("count").toString().length() != 0) {
			countStr = adapter.items.get(position).get("count").toString();
		}

		// Parsing as a float then truncating accepts values like "2.0", giving 2.
		adapter.count = (int) Float.parseFloat(countStr);

		// Only counts above 1 change: 3 becomes "2" and a message is sent, while 1 stays 1 and
		// nothing is sent.
		if (adapter.count -1 > 0) {
			countStr = String.valueOf((adapter.count-1));
			adapter.items.get(position).put("count", countStr);
			String gidStr = String.valueOf(adapter.items.get(position).get("gid"));

			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("count", countStr);
			data.putString("gid", gidStr);
			data.putString("position", String.valueOf(position));
			message.setData(data);
			message.what = 1;
			// The list is refreshed before the message is sent, so the row already shows the new
			// count.
			adapter.notifyDataSetChanged();
			adapter.handler.sendMessage(message);
		}
	}
}
