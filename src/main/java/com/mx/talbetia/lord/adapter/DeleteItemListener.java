/*
 * Confirms deletion of one favourite: clears its open-row mark and asks the adapter to send the
 * delete request for its gid.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

class DeleteItemListener implements View.OnClickListener {

	/** Adapter instance that we can notify of data-set changes. */
	final CollectionAdapter adapter ;

	private final ImageView imageView;

	private final int position;

	/**
	 * Sole constructor
	 */
	DeleteItemListener(CollectionAdapter adapter, ImageView imageView,int position) {
		this.adapter = adapter ;
		this.imageView = imageView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//button click animator
		ViewAnimator.bounceView(imageView, 0.9f);

		adapter.deletedPositions.remove(String.valueOf(position));
		// The item stays in items until DeleteResultCallback reports success.
		adapter.deleteCollection(adapter.mode,adapter.items.get(position).get("gid").toString(),position);
	}
}
