/*
 * Runs a task on the view's thread after 16 ms, about one frame at 60 fps.
 */
package com.mx.talbetia.lord.common.util.imageview;

import android.view.View;

public class FramePoster {
	private static final int frameDelay = 16;

	public static void postOnNextFrame(View view, Runnable runnable) {
		view.postDelayed(runnable, frameDelay);
	}
}
