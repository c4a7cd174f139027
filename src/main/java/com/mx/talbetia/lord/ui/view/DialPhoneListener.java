/*
 * Click handler that places a call to a fixed number and then dismisses the shared dialog held in
 * ConfirmDialog.dialog.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mx.talbetia.lord.ui.alert.ConfirmDialog;

class DialPhoneListener implements android.view.View.OnClickListener {

    private final String phone;
    private final Context context;

    DialPhoneListener(String phone, Context context) {
        this.phone = phone;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // An empty number does nothing and leaves the dialog open. ACTION_CALL dials at once
        // instead of opening the dialer.
        if (phone.length() != 0) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + phone));
            context.startActivity(intent);
            ConfirmDialog.dialog.dismiss();
        }
    }
}
