/*
 * ConfirmCallback whose confirm and cancel methods both do nothing.
 */
package com.mx.talbetia.lord.ui.view;

import com.mx.talbetia.lord.callback.ConfirmCallback;

class NoOpConfirmCallback implements ConfirmCallback {

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
