/*
 * Receives the outcome of the add-to-cart request. On failure it shows a toast joined from two
 * string resources. On success it raises a per-account counter in shared preferences and opens a
 * two-button dialog whose answer goes to CartDialogHandler.
 */
package com.mx.talbetia.lord.adapter;

import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.ui.alert.ConfirmDialog;
import com.mx.store16770.R;

class AddToCartResultHandler implements ResponseCallback {
	final AddToCartListener parent;

	AddToCartResultHandler(AddToCartListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure() {
		Toast.makeText(this.parent.adapter.context,
				this.parent.adapter.context.getResources().getString(R.string.add_to_cart) + this.parent.adapter.context.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess() {

		// Per-account counter of items added to the cart
		String user = PreferenceManager.getInstance().getPreferences().getString("phone_account", "");
		// The account string itself is the preference key, and with no saved account the empty
		// default becomes the key. Both branches store count + 1: 3 becomes 4, and an absent value
		// read as 0 becomes 1. commit writes synchronously.
		int count = PreferenceManager.getInstance().getPreferences().getInt(user, 0);
		if (count != 0) {
			PreferenceManager.getInstance().getEditor().putInt(user, count + 1).commit();
		} else {
			PreferenceManager.getInstance().getEditor().putInt(user, 1).commit();
		}
		ConfirmDialog.showTwoButtonDialog(this.parent.adapter.context, this.parent.adapter.context.getResources().getString(R.string.have_to_cart),
				this.parent.adapter.context.getResources().getString(R.string.warm_prompt), false,
				this.parent.adapter.context.getResources().getString(R.string.go_shopping_cart), this.parent.adapter.context.getResources().getString(R.string.stay_in_this),
				new CartDialogHandler(this));
	}
}
