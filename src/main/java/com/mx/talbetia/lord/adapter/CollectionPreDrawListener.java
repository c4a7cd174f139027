/*
 * Measures the adapter's current deletePic once, just before it is drawn, and sets deletePicWidth
 * and slideDistance from its width.
 */
package com.mx.talbetia.lord.adapter;

import android.view.ViewTreeObserver;

class CollectionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	/** The owning adapter. */
	final CollectionAdapter adapter ;

	/**
	 * Sole constructor
	 */
	CollectionPreDrawListener(CollectionAdapter adapter) {
		this.adapter = adapter ;
	}

	@Override
	public boolean onPreDraw() {

		// Removes itself first, so each registration runs once.
		adapter.deletePic.getViewTreeObserver().removeOnPreDrawListener(this) ;

		adapter.deletePicWidth = adapter.deletePic.getMeasuredWidth();

		adapter.slideDistance = (int) (adapter.deletePicWidth + 0.5f);

		// Returning true lets the draw go ahead.
		return true;
	}
}
