/*
 * Reacts to the post-add dialog: cancel does nothing, and confirm leaves the current screen for
 * the shopping cart.
 */
package com.mx.talbetia.lord.adapter;

import android.app.Activity;
import android.content.Intent;

import com.mx.talbetia.lord.callback.ConfirmCallback;
import com.mx.talbetia.lord.ui.activity.ShoppingCartActivity;

class CartDialogHandler implements ConfirmCallback {
	final AddToCartResultHandler parent;

	CartDialogHandler(AddToCartResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		((Activity) parent.parent.adapter.context).finish();
		// finish only marks the activity to close, so its context can still start
		// ShoppingCartActivity right after.
		Intent i = new Intent(parent.parent.adapter.context, ShoppingCartActivity.class);
		parent.parent.adapter.context.startActivity(i);
	}
}
