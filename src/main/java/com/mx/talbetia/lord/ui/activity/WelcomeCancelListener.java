package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * Negative-button handler for the upgrade dialog built by WelcomeStartupThread. It only dismisses
 * the dialog, and no download is started.
 */
class WelcomeCancelListener implements DialogInterface.OnClickListener {
    final WelcomeStartupThread thread;

    WelcomeCancelListener(WelcomeStartupThread thread) {
        this.thread = thread;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
