/*
 * Opens or closes the slide-out delete area of one favourite row. Each tap stores the row's
 * delete_pic and content_area in the adapter, then slides both by slideDistance over 300 ms: out
 * from 0 to open, back to 0 to close. The position is added to or removed from deletedPositions so
 * the next tap knows which way to go.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

class ToggleDeleteListener implements View.OnClickListener {

	/** The owning adapter. */
	final CollectionAdapter adapter ;

	private final Button button;

	private final View itemView;

	private final int position;

	/**
	 * Sole constructor
	 */
	ToggleDeleteListener(CollectionAdapter adapter, Button button, View itemView,int position) {
		this.adapter = adapter ;
		this.button = button;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//button click animator
		ViewAnimator.bounceView(button, 0.9f);

		// Kept in shared adapter fields, so a later SwipeDeleteListener tap animates this row's
		// views.
		adapter.toggledDeletePic = (ImageView) itemView.findViewById(R.id.delete_pic);
		adapter.contentArea = (RelativeLayout) itemView.findViewById(R.id.content_area);
		// Example: with slideDistance 96 and the position not yet marked, translationX runs 0 to
		// 96 and the position is marked; a second tap runs 96 to 0 and clears it.
		if (!adapter.deletedPositions.contains(String.valueOf(position))) {
			adapter.deletedPositions.add(String.valueOf(position));
			com.nineoldandroids.animation.AnimatorSet setSelected = new com.nineoldandroids.animation.AnimatorSet();
			setSelected.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.toggledDeletePic, "translationX", new float[]{0.0f, adapter.slideDistance}), com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.contentArea, "translationX", new float[]{0.0f, adapter.slideDistance}));
			setSelected.setDuration(300L).start();
		} else {
			adapter.deletedPositions.remove(String.valueOf(position));
			com.nineoldandroids.animation.AnimatorSet setDefault = new com.nineoldandroids.animation.AnimatorSet();
			setDefault.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.toggledDeletePic, "translationX", new float[]{adapter.slideDistance, 0.0f}), com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.contentArea, "translationX", new float[]{adapter.slideDistance, 0.0f}));
			setDefault.setDuration(300L).start();
		}
	}
}
