package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * Acts on toggledDeletePic and contentArea as last stored by ToggleDeleteListener, not on this
 * listener's own row.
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

		com.nineoldandroids.animation.AnimatorSet setDefault = new com.nineoldandroids.animation.AnimatorSet();
		// translationX runs from slideDistance back to 0, for example 96 to 0.
		setDefault.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.toggledDeletePic, "translationX", new float[]{adapter.slideDistance, 0.0f}),
				com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.contentArea, "translationX", new float[]{adapter.slideDistance, 0.0f}));
		setDefault.setDuration(300L).start();
		// Unmarked afterwards, so the next delete tap on this row marks it again.
		adapter.deletedPositions.remove(String.valueOf(position));
	}
}
