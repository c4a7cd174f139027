/*
 * Click handler for one goods item on the store home page. If the Gson-parsed entry at the given
 * position has a usable id, it bounces the item layout and opens GoodsDetailsActivity with that id
 * as "gid".
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

/**
 * HomeStoreActivity中商品item点击时打开商品详情
 */
class GoodsItemClickListener implements View.OnClickListener {

    final HomeStoreActivity activity;

    private final ArrayList list;
    private final int position;
    private final RelativeLayout layout;
    private final Context context;

    GoodsItemClickListener(HomeStoreActivity activity, ArrayList list, int position
            ,RelativeLayout layout,Context context){
        this.activity = activity;
        this.list = list;
        this.position = position;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Same id test as the category cells: non-null, not "", and a non-empty string form. Any
        // failing id leaves the click without effect.
        if(((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("id") != null && !((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("id").equals("")
                && ((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("id").toString().length() != 0){
            // The tapped layout scales to 0.95 for the bounce.
            ViewAnimator.bounceView(layout, 0.95f);
            Intent intent = new Intent();
            intent.setClass(activity, GoodsDetailsActivity.class);
            intent.putExtra("gid", ((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("id").toString());
            intent.putExtra("from", "HomeStoreActivity");
            context.startActivity(intent);
        }
    }
}
