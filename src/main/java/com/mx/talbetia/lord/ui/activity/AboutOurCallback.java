/*
 * Applies a GetAboutOurTask result to AboutOurActivity. On code 1000 with items, it stores the
 * list on the activity and shows item 0 as the content text and item 1 as the version text. A
 * failure shows a short toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task.GetAboutOurTask;
import com.mx.store16770.R;

/**
 * 关于我们：第一项为介绍文字，第二项为版本信息
 */
class AboutOurCallback implements ResponseCallback {

    final AboutOurActivity activity;

    private final GetAboutOurTask task;

    AboutOurCallback(AboutOurActivity activity, GetAboutOurTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // 1001 或没有数据时保留页面原样
        if (task.resultCode == 1000 && task.items != null) {
            activity.items = task.items;
            // The size checks let a one-item list fill only the content text; an empty list
            // changes no text but still replaces activity.items.
            if (activity.items.size() > 0) {
                activity.contentView.setText(activity.items.get(0));
            }
            if (activity.items.size() > 1) {
                activity.versionView.setText(activity.items.get(1));
            }
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.toast_reminder_colourful3),
            Toast.LENGTH_SHORT).show();
    }
}
