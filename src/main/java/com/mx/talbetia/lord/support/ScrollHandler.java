/*
 * Scrolls the owning task's list down 2 pixels with zero duration each time any message arrives.
 */
package com.mx.talbetia.lord.support;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

	final AutoScrollTask owner;
	
	ScrollHandler(AutoScrollTask owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message) {
		owner.listView.smoothScrollBy(2, 0);
	}
}
