/*
 * Click wrapper for the upgrade dialog's positive button: it bounces the button, then calls the
 * builder's positive listener with the dialog and BUTTON_POSITIVE.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

class UpgradePositiveListener implements android.view.View.OnClickListener {

    final UpgradeDialog.UpgradeDialogBuilder builder;
    private final Button button;
    private final UpgradeDialog dialog;

    UpgradePositiveListener(UpgradeDialog.UpgradeDialogBuilder builder, Button button, UpgradeDialog dialog) {
        this.builder = builder;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.bounceView(button, 0.85f);
        // There is no input check here, unlike the input dialog's positive wrapper, and the
        // listener is read from the builder at click time.
        builder.positiveListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
