/*
 * Opens MallEventActivity for the tapped row of the mall event list, passing the event's id and
 * the "homeShop" origin as extras.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * 活动列表item点击时打开该活动的详情(商城活动, from="homeShop")
 */
class EventItemClickListener implements AdapterView.OnItemClickListener {

    final MallEventListActivity activity;

    /**
     * This is the same list that backs the SimpleAdapter, so a row position indexes straight into
     * it.
     */
    private final ArrayList<LinkedTreeMap<String, Object>> events;

    EventItemClickListener(MallEventListActivity activity, ArrayList<LinkedTreeMap<String, Object>> events) {
        this.activity = activity;
        this.events = events;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose id is missing or empty does nothing when tapped.
        if (events.get(position).get("id") != null && !events.get(position).get("id").toString().equals("")) {
            Intent intent = new Intent(activity, MallEventActivity.class);
            intent.putExtra("id", events.get(position).get("id").toString());
            intent.putExtra("from", "homeShop");
            activity.startActivity(intent);
        }
    }
}
