/*
 * Opens GoodsDetailsActivity for the tapped favourite after a short bounce of the row, passing the
 * item's gid and "CollectionAdapter" as the from extra.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class CollectionItemClickListener implements View.OnClickListener {

	/** The owning adapter. */
	final CollectionAdapter adapter ;

	private final RelativeLayout layout;

	private final int position;

	/**
	 * Sole constructor
	 */
	CollectionItemClickListener(CollectionAdapter adapter,RelativeLayout layout,int position) {
		this.adapter = adapter ;
		this.layout = layout ;
		this.position = position ;
	}

	@Override
	public void onClick(View v) {
		//button click animator
		ViewAnimator.bounceView(layout, 0.98f);

		Intent intent = new Intent(adapter.context, GoodsDetailsActivity.class) ;
		// Reads the item at tap time by the position captured at bind; a missing gid makes
		// toString throw NullPointerException.
		intent.putExtra("gid", adapter.items.get(position).get("gid").toString()) ;
		intent.putExtra("from", "CollectionAdapter") ;
		adapter.context.startActivity(intent) ;
	}
}
