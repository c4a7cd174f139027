/*
 * Negative-button handler for the upgrade dialog built by WelcomeUpdateThread. It only dismisses
 * the dialog and starts no download.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
    final WelcomeUpdateThread thread;

    CancelUpdateListener(WelcomeUpdateThread thread) {
        this.thread = thread;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
