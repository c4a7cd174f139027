/*
 * Raises one order-check row's quantity with no upper bound, writes it back into the item and
 * reports it to the adapter's handler.
 */
package com.mx.talbetia.lord.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class IncreaseCountListener implements View.OnClickListener {
	/** Adapter instance that we can notify of data-set changes. */
	final CheckOrderAdapter adapter;

	private final TextView button;

	private final int position;

	/**
	 * Sole constructor
	 */
	IncreaseCountListener(CheckOrderAdapter adapter, TextView button, int position) {
		this.adapter = adapter ;
		this.button = button;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ViewAnimator.bounceView(button, 0.75f);
		
		String countStr = "1" ;
		
		if (adapter.items != null && adapter.items.get(position).get("count") != null
				&& !adapter.items.get(position).get("count").equals("")
				&& adapter.items.get(position).get("count").toString().length() != 0) {
			countStr = adapter.items.get(position).get("count").toString() ;
		}

		// A missing count counts as 1, so the first tap stores "2"; "2.5" truncates to 2 and
		// becomes "3".
		adapter.count = (int) Float.parseFloat(countStr) ;

		countStr = String.valueOf((adapter.count+1)) ;
		
		adapter.items.get(position).put("count", countStr) ;
		// String.valueOf turns a missing gid into "null" instead of throwing.
		String gidStr = String.valueOf(adapter.items.get(position).get("gid")) ;

		// The message comes from the handler's pool; like the decrease path it carries what 1 with
		// count, gid and position strings.
		Message message = adapter.handler.obtainMessage();
		Bundle data = new Bundle() ;
		data.putString("count", countStr);
		data.putString("gid",gidStr);
		data.putString("position", String.valueOf(position)) ;
		message.setData(data);
		message.what = 1;
		adapter.notifyDataSetChanged();
		adapter.handler.sendMessage(message);
	}
}
