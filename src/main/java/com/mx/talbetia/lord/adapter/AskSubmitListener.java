/*
 * Handles the submit button of the reply dialog. It reads the typed text and wraps it with the
 * member id and the stored user token into a UASK request encoded as JSON. It then runs a
 * SubmitTask that shows a waiting message. The SubmitCallback it passes gets the task and the
 * dialog, so it can check the result code and close the dialog.
 */
package com.mx.talbetia.lord.adapter;

import android.content.DialogInterface;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.SubmitTask;
import com.mx.talbetia.lord.ui.view.InputDialog.AlertDialogBuilder;
import com.mx.store16770.R;

import java.util.HashMap;

/**
 * 回复提交
 * 
 */
class AskSubmitListener implements DialogInterface.OnClickListener {
    final ReplyClickListener owner;
    private final AlertDialogBuilder dialog;

    AskSubmitListener(ReplyClickListener replyClickListener, AlertDialogBuilder dialog) {
        this.owner = replyClickListener;
        this.dialog = dialog;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String question = dialog.getInputText().toString();
        // Empty input returns before any request is built, so nothing is sent.
        if (question == null || question.equals("")) {
            return;
        }
        final HashMap params = new HashMap();
        params.put("mid", AppConfig.MID_PARAM);
        params.put("token", AppState.userInfo.get("token"));
        params.put("ask", question);
        // The request has two keys: request names the call and param holds the fields above.
        // JsonUtil serialises the whole nested map in one pass.
        final HashMap map = new HashMap();
        map.put("request", "UASK");
        map.put("param", params);
        final String submitMessage = JsonUtil.toJson(map);
        final String waitInfo = owner.adapter.context.getResources().getString(
                R.string.consulting_is_submitted);
        final SubmitTask submitTask = new SubmitTask(
                waitInfo, owner.adapter.context, null, submitMessage);
        // The callback holds this same task instance so it can read resultCode once the task has
        // finished.
        submitTask.execute(new SubmitCallback(this, submitTask, dialogInterface));
    }

}
