package com.mx.talbetia.lord.ui.activity;

/**
 * Posted by WelcomeStartupThread through runOnUiThread. It creates and shows the upgrade dialog
 * builder stored on the activity.
 */
class WelcomeShowDialogRunnable implements Runnable {
    final WelcomeStartupThread thread;

    WelcomeShowDialogRunnable(WelcomeStartupThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.upgradeDialog.create().show();
    }
}
