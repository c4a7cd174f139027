/*
 * Handles the reply button of a MessageAdapter row. Without a login token, it sends the user to
 * LoginActivity with from set to home. Otherwise it builds an input dialog titled with the message
 * text. The dialog's submit button runs AskSubmitListener and its cancel button runs
 * DismissDialogListener. Both listeners keep this object as owner to reach the adapter's context
 * and handler.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.activity.LoginActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.lord.ui.view.InputDialog.AlertDialogBuilder;
import com.mx.store16770.R;

class ReplyClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    private final Button button;
    private final int position;

    ReplyClickListener(final MessageAdapter messageAdapter, final Button button, final int position) {
        this.adapter = messageAdapter;
        this.button = button;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.bounceView(button, .75f);
        if (AppState.userInfo == null
                || AppState.userInfo.get("token") == null
                || AppState.userInfo.get("token").length() == 0) {
            final Intent intent = new Intent();
            intent.putExtra("from", "home");
            intent.setClass(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
        } else {
            String question;
            // A three-entry map is an unanswered question, so its content is quoted in the title.
            // Otherwise the answer text is quoted, falling back to the question when an_content is
            // missing or empty.
            if (adapter.messages.get(position).size() == 3) {
                question = adapter.messages.get(position).get("content");
            } else {
                question = adapter.messages.get(position).get("an_content");
                if (question == null || question.equals("")
                        || question.length() == 0) {
                    question = adapter.messages.get(position).get("content");
                }
            }
            final AlertDialogBuilder dialog = new AlertDialogBuilder(adapter.context);
            dialog.setTitle(adapter.context.getResources().getString(R.string.the_message) + question);
            dialog.setPositiveButton(
                    adapter.context.getResources().getString(R.string.submit),
                    new AskSubmitListener(this, dialog));

            dialog.setNegativeButton(
                    adapter.context.getResources().getString(R.string.cancel),
                    new DismissDialogListener(this));
            // A new dialog is built and shown on every tap. Only the submit listener keeps a
            // reference to the builder, to read the typed text.
            dialog.create().show();
        }
    }
}
