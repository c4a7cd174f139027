/*
 * Shows the mall event list once its request returns. With code 1000 and a non-null result, a
 * SimpleAdapter maps each row's title and addtime into the item layout, and a click listener gets
 * the same list. Any other code leaves the list untouched. A failed request only shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.MallEventListTask;
import com.mx.store16770.R;

/**
 * MallEventListActivity中对活动列表获取结果的处理: 每行显示活动标题和时间, 点击打开活动详情
 */
class EventListCallback implements ResponseCallback {

    final MallEventListActivity activity;

    private final MallEventListTask task;

    EventListCallback(MallEventListActivity activity, MallEventListTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000 && task.result != null) {
            activity.eventList.setAdapter(new SimpleAdapter(activity, task.result, R.layout.my_malleventlist_item,
                    new String[]{"title", "addtime"},
                    new int[]{R.id.mall_event_item_title, R.id.mall_event_item_time}));
            // The adapter and the listener share task.result, which keeps row positions and event
            // entries aligned.
            activity.eventList.setOnItemClickListener(new EventItemClickListener(activity, task.result));
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity,
                activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
