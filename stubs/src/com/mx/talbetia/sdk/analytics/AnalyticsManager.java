package com.mx.talbetia.sdk.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK wrapper (not served by any registry): it accepts the calls the
 * app makes and reports nothing.
 */
public class AnalyticsManager {

	private static final AnalyticsManager instance = new AnalyticsManager();

	public static AnalyticsManager getInstance() {
		return instance;
	}

	public void init(boolean debug, Context context) {
	}

	public void onResume(String pageName, Context context) {
	}

	public void onPause(String pageName, Context context) {
	}
}
