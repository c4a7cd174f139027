/*
 * Positive-button handler for WelcomeUpdateThread's upgrade dialog. It starts the APK download
 * from UpdateInfo.url, which that thread fills before it builds the dialog, and passes the
 * activity's handler.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

import com.mx.talbetia.lord.common.update.UpdateInfo;
import com.mx.talbetia.lord.common.update.UpdateManager;

class GoUpgradeListener implements DialogInterface.OnClickListener {
    final WelcomeUpdateThread thread;

    GoUpgradeListener(WelcomeUpdateThread thread) {
        this.thread = thread;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateManager.downloadApk(thread.activity, UpdateInfo.url, thread.activity.handler);
    }
}
