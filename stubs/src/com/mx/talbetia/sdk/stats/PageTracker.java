package com.mx.talbetia.sdk.stats;

import android.content.Context;

/**
 * Stand-in for the page-tracking SDK wrapper (not served by any registry): it accepts the calls
 * the app makes and reports nothing.
 */
public class PageTracker {

	private static final PageTracker instance = new PageTracker();

	public static PageTracker getInstance() {
		return instance;
	}

	public void onPageStart(String page, Context context) {
	}

	public void onPageEnd(String page, Context context) {
	}

	public void onExit() {
	}
}
