package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * Acts on itemImage and contentArea as last stored by ToggleDeleteListener, not on this listener's
 * own row.
 */
class SwipeDeleteListener implements View.OnClickListener {

	/** The owning adapter. */
	final CollectionAdapter adapter ;

	private final ImageView imageView;

	private final int position;

	/**
	 * Sole constructor
	 */
	SwipeDeleteListener(CollectionAdapter adapter, ImageView imageView,int position) {
		this.adapter = adapter ;
		this.imageView = imageView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//button click animator
		ViewAnimator.bounceView(imageView, 0.9f);

		com.b.a.d setDefault = new com.b.a.d();
		// translationX runs from slideDistance to -slideDistance, for example 96 to -96.
		setDefault.a(com.b.a.m.a(adapter.itemImage, "translationX", new float[]{adapter.slideDistance, -adapter.slideDistance}),
				com.b.a.m.a(adapter.contentArea, "translationX", new float[]{adapter.slideDistance, -adapter.slideDistance}));
		setDefault.c(300L).a();
		// Unmarked afterwards, so the next delete tap on this row marks it again.
		adapter.deletedPositions.remove(String.valueOf(position));
	}
}
