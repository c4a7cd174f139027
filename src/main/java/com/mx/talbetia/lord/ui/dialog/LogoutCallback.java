/*
 * Runs when the user confirms the logout dialog. It clears AppState.userInfo and sends an empty
 * message 0 to the handler the MenuPopupWindow was built with. The caller's handler decides what
 * message 0 does, and cancel does nothing.
 */
package com.mx.talbetia.lord.ui.dialog;

import com.mx.talbetia.lord.callback.ConfirmCallback;
import com.mx.talbetia.lord.order.AppState;

class LogoutCallback implements ConfirmCallback {
    final MenuPopupWindow popupWindow;

    LogoutCallback(MenuPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onConfirm() {
        // userInfo is cleared before the message is sent, so the handler already sees the user as
        // logged out.
        AppState.userInfo = null;
        popupWindow.handler.sendEmptyMessage(0);
    }

    @Override
    public void onCancel() {

    }
}
