/*
 * Click listener set on every order-check row; its onClick body is empty, so tapping the row does
 * nothing.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;

class OrderCheckItemClickListener implements View.OnClickListener {
	/** The owning adapter. */
	final CheckOrderAdapter adapter;

	/**
	 * Sole constructor
	 */
	OrderCheckItemClickListener(CheckOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
	}
}
