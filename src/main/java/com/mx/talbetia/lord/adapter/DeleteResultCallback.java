/*
 * Reports a favourite deletion with a toast; on success it removes the entry at the captured
 * position and refreshes the list, and on failure the list is left as it was.
 */
package com.mx.talbetia.lord.adapter;

import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.store16770.R;

class DeleteResultCallback implements ResponseCallback {

	/** Adapter instance that we can notify of data-set changes. */
	final CollectionAdapter adapter;

	private final int position;

	/**
	 * Sole constructor
	 */
	DeleteResultCallback(CollectionAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(adapter.context, adapter.context.getResources()
				.getString(R.string.deleted_successfully),
				Toast.LENGTH_SHORT).show();
		// Removing by index shifts every later item down by one; the refresh rebinds those rows
		// with their new positions.
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure() {
		Toast.makeText(adapter.context, adapter.context.getResources()
				.getString(R.string.delete_failed),
				Toast.LENGTH_SHORT).show();
	}
}
