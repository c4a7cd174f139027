/*
 * The base for the app's screens. It records the running activity in AppState.currentActivity on
 * both create and start, and reports resume and pause to AnalyticsManager under the class name of
 * AppState.currentActivity. Analytics is initialised only when the activity being created is a
 * WelcomeActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.sdk.analytics.AnalyticsManager;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // currentActivity is assigned before the check below because the check reads the class
        // through it.
        AppState.currentActivity = this;

        if (AppState.currentActivity.getClass().equals(WelcomeActivity.class)) {
            AnalyticsManager.getInstance().init(false, this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppState.currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name comes from AppState.currentActivity, which onStart has just set to this
        // activity, so the report normally uses this screen's own class name.
        AnalyticsManager.getInstance().onResume(AppState.currentActivity.getClass().getName(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().onPause(AppState.currentActivity.getClass().getName(), this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void closeActivity() {
        finish();
    }
}
