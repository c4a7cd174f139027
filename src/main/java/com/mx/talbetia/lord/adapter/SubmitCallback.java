/*
 * Receives the outcome of the reply SubmitTask started by AskSubmitListener, reaching the
 * MessageAdapter through owner.owner.adapter. When resultCode is 1000, it shows a long
 * confirmation toast, refreshes the list, sends message 0 to the adapter's handler and dismisses
 * the dialog. Any other code, or a failed request, shows the short submit_failure toast and leaves
 * the dialog open.
 */
package com.mx.talbetia.lord.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task.SubmitTask;
import com.mx.store16770.R;

/**
 * 提交回调
 * 
 */
class SubmitCallback implements ResponseCallback {

    final AskSubmitListener owner;
    private final SubmitTask submitTask;
    private final DialogInterface dialogInterface;

    SubmitCallback(AskSubmitListener askSubmitListener, SubmitTask task, DialogInterface dialogInterface) {
        this.owner = askSubmitListener;
        this.submitTask = task;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public void onSuccess() {
        // onSuccess only means the request completed; the server's resultCode decides the outcome,
        // and only 1000 counts as accepted.
        if (submitTask.resultCode == 1000) {
            Toast.makeText(owner.owner.adapter.context, owner.owner.adapter.context.getResources().getString(
                    R.string.toast_reminder_colourful9), Toast.LENGTH_LONG)
                            .show();
            owner.owner.adapter.notifyDataSetChanged();
            owner.owner.adapter.handler.sendEmptyMessage(0);
            dialogInterface.dismiss();
        } else {
            Toast.makeText(owner.owner.adapter.context, owner.owner.adapter.context.getResources().getString(
                    R.string.submit_failure), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.owner.adapter.context, owner.owner.adapter.context.getResources().getString(
                R.string.submit_failure), Toast.LENGTH_SHORT)
                .show();
    }

}
