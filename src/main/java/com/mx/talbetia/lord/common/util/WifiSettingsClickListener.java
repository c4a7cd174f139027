/*
 * Click handler that NetworkTipView puts on its tip button; each click opens the system Wi-Fi
 * settings screen.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.mx.talbetia.lord.order.AppState;

/**
 * 点击显示wifi设置界面
 */
class WifiSettingsClickListener implements View.OnClickListener {
    final NetworkTipView tipView;

    WifiSettingsClickListener(NetworkTipView tipView) {
        super();
        this.tipView = tipView;
    }

    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Launched from the activity AppState currently holds.
        AppState.currentActivity.startActivity(intent);
    }
}
