/*
 * Click wrapper for the upgrade dialog's negative button: it bounces the button, then calls the
 * builder's negative listener with the dialog and BUTTON_NEGATIVE.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

class UpgradeNegativeListener implements android.view.View.OnClickListener {

    final UpgradeDialog.UpgradeDialogBuilder builder;
    private final Button button;
    private final UpgradeDialog dialog;

    UpgradeNegativeListener(UpgradeDialog.UpgradeDialogBuilder builder, Button button, UpgradeDialog dialog) {
        this.builder = builder;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.bounceView(button, 0.85f);
        // The listener is read from the builder at click time, and the dialog is not dismissed
        // here.
        builder.negativeListener.onClick(dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
