/*
 * Click wrapper for the input dialog's positive button that passes the click on only when the
 * typed text is non-empty.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.mx.store16770.R;

class InputPositiveListener implements android.view.View.OnClickListener {

    final InputDialog.AlertDialogBuilder builder;
    private final Button button;
    private final InputDialog dialog;

    InputPositiveListener(InputDialog.AlertDialogBuilder builder, Button button, InputDialog dialog) {
        this.builder = builder;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.bounceView(button, 0.85f);
        // 得到输入的内容
        builder.inputText = builder.inputEditText.getText().toString();
        // The typed text is stored in the builder before this check, so getInputText sees it even
        // when empty. Empty input replaces the current hint with a cannot-be-empty hint and skips
        // the listener. Whitespace-only input counts as non-empty.
        if (builder.inputText == null || builder.inputText.equals("")) {
            builder.inputEditText.setHint(builder.context.getResources().getString(R.string.cannot_be_empty));
        } else {
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
