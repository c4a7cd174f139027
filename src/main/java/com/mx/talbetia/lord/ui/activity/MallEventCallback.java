/*
 * Fills MallEventActivity from an event-detail result. On code 1000 it stores the detail map and
 * takes its "good" entry as the goods list. It toggles the goods title and divider by that list
 * and binds the goods adapter. It also sets the title, time, image, content and share fields from
 * the map's "title", "addtime", "pic" and "info" keys. Other codes leave the screen unchanged, and
 * a failed request only shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.StringUtil;
import com.mx.talbetia.lord.task.GetEventDetailedTask;
import com.mx.store16770.R;

import java.util.ArrayList;

/**
 * MallEventActivity中对活动信息获取结果的处理
 */
class MallEventCallback implements ResponseCallback {

    final MallEventActivity activity;

    private final GetEventDetailedTask response;

    MallEventCallback(MallEventActivity activity, GetEventDetailedTask response){
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            activity.eventData = response.detail;
            // eventDataList is replaced only when the detail map is non-empty; otherwise it keeps
            // its previous value.
            if (activity.eventData != null && activity.eventData.size() != 0 && !activity.eventData.equals("")) {
                // The cast requires the "good" value to be an ArrayList, or a ClassCastException
                // is thrown.
                activity.eventDataList = (ArrayList) activity.eventData.get("good");
            }

            if (activity.eventDataList != null && activity.eventDataList.size() != 0 && !activity.eventDataList.equals("")) {
                activity.theLine.setVisibility(View.VISIBLE);
                activity.eventGoodsTitle.setVisibility(View.VISIBLE);
            }else{
                activity.theLine.setVisibility(View.GONE);
                activity.eventGoodsTitle.setVisibility(View.GONE);
            }

            // The adapter is created once; later results only call notifyDataSetChanged on the
            // adapter built earlier.
            if (activity.goodsAdapter == null) {
                activity.goodsAdapter = new GoodsListAdapter(activity, activity.eventDataList, "");
                activity.goodsList.setAdapter(activity.goodsAdapter);
            } else {
                activity.goodsAdapter.notifyDataSetChanged();
            }

            if (activity.eventData != null && activity.eventData.size() != 0 && activity.eventData.get("title") != null && activity.eventData.get("title").toString().length() != 0) {
                activity.eventTitle.setText(StringUtil.formatText(activity.eventData.get("title").toString()));
            }
            if (activity.eventData != null && activity.eventData.size() != 0 && activity.eventData.get("addtime") != null && activity.eventData.get("addtime").toString().length() != 0) {
                activity.eventTime.setText(activity.eventData.get("addtime").toString());

            }
            // With no usable "pic", loadImage still runs with an empty string, and shareUrl keeps
            // its earlier value.
            String pic = "";
            if (activity.eventData != null && activity.eventData.size() != 0 && activity.eventData.get("pic") != null && activity.eventData.get("pic").toString().length() != 0) {
                pic = activity.eventData.get("pic").toString();
                activity.shareUrl = activity.eventData.get("pic").toString();
            }

            activity.loadImage(pic, activity.eventImage, ImageView.ScaleType.FIT_CENTER);

            if (activity.eventData != null && activity.eventData.size() != 0 && activity.eventData.get("info") != null && activity.eventData.get("info").toString().length() != 0) {
                activity.eventContent.setText(StringUtil.formatText(activity.eventData.get("info").toString()));
                // The share title is the info text cut to 30 characters plus "...". A 45-character
                // info gives its first 30 characters followed by "...", while one of exactly 30 is
                // used whole.
                if (activity.eventData.get("info").toString().length() > 30) {
                    activity.shareTitle = activity.eventData.get("info").toString().substring(0, 30) + "...";
                } else {
                    activity.shareTitle = activity.eventData.get("info").toString();
                }
            }else{
                // Missing info clears the share title instead of keeping an old one.
                activity.shareTitle = "";
            }
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity,
                activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
