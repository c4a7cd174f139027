/*
 * Static helpers that build and show an AlertDialog in one call. Each helper adds a title only
 * when it is non-empty and passes the given ConfirmCallback to a small listener class for each
 * button. The one-button variants call onConfirm. The two-button variant calls onConfirm for the
 * positive button and onCancel for the negative button on the same callback.
 */
package com.mx.talbetia.lord.ui.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.mx.talbetia.lord.callback.ConfirmCallback;

public class ConfirmDialog {

    /**
     * Holds only the dialog shown most recently. Each helper call replaces it, and earlier dialogs
     * are no longer referenced here.
     */
    public static Dialog dialog;

    public static AlertDialog.Builder builder;

    public static void showConfirmDialog(Context context, String message, String title, Boolean cancelable, String okButtonText, ConfirmCallback callback) {
        builder = new AlertDialog.Builder(context);
        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        }
        // cancelable is a Boolean that is unboxed here, so passing null throws a
        // NullPointerException.
        builder.setCancelable(cancelable);
        builder.setMessage(message);
        builder.setPositiveButton(okButtonText, new ConfirmClickListener(callback));

        // show() both creates and displays the dialog, and returns it.
        dialog = builder.show();
    }

    public static void showViewDialog(Context context, String message, String title, Boolean cancelable, String okButtonText, View view, ConfirmCallback callback) {
        builder = new AlertDialog.Builder(context);
        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        }
        builder.setCancelable(cancelable);
        // Only the view variant skips an empty message. The other two variants always set it.
        if (message != null && message.length() != 0) {
            builder.setMessage(message);
        }
        builder.setView(view);
        builder.setPositiveButton(okButtonText, new ViewConfirmClickListener(callback));
        dialog = builder.show();
    }

    public static void showTwoButtonDialog(Context context, String message, String title, Boolean cancelable, String okButtonText, String cancelButtonText, ConfirmCallback callback) {
        builder = new AlertDialog.Builder(context);
        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        }
        builder.setCancelable(cancelable);
        builder.setMessage(message);
        builder.setPositiveButton(okButtonText, new PositiveClickListener(callback));
        // Both buttons share one callback, which tells them apart through onConfirm and onCancel.
        builder.setNegativeButton(cancelButtonText, new NegativeClickListener(callback));

        dialog = builder.show();
    }
}
