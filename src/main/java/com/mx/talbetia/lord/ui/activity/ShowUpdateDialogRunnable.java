/*
 * Posted to the UI thread by WelcomeUpdateThread to build and show the upgrade dialog builder it
 * stored on the activity.
 */
package com.mx.talbetia.lord.ui.activity;

class ShowUpdateDialogRunnable implements Runnable {
    final WelcomeUpdateThread thread;

    ShowUpdateDialogRunnable(WelcomeUpdateThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.upgradeDialog.create().show();
    }
}
