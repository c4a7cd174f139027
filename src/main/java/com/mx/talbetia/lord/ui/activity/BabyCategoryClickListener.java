/*
 * Click handler for one category cell on the store home page. It reads the Gson-parsed map at the
 * given list position. If that entry has a usable id, it bounces the cell and opens
 * StoreBabyCategoryListActivity for that category.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

/**
 * HomeStoreActivity中商品分类item点击时打开该分类的商品列表
 */
class BabyCategoryClickListener implements View.OnClickListener {

    final HomeStoreActivity activity;

    private final ArrayList list;
    private final int position;
    private final View view;
    private final Context context;

    BabyCategoryClickListener(HomeStoreActivity activity, ArrayList list, int position, View view, Context context){
        this.activity = activity;
        this.list = list;
        this.position = position;
        this.view = view;
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        // A null or empty list makes the click do nothing.
        if (list != null && list.size() != 0) {
            // The id must be non-null, not equal to "", and have a non-empty string form;
            // otherwise the click is ignored.
            if (((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("id") != null && !((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("id").equals("")
                    && ((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("id").toString().length() != 0) {
                // The cell shrinks to 0.9 scale for the bounce before the new screen starts.
                ViewAnimator.bounceView(view,0.9f);

                Intent intent = new Intent();
                intent.setClass(context, StoreBabyCategoryListActivity.class);
                intent.putExtra("FROM_LAY", "HomeStoreActivity");
                intent.putExtra("List_id", ((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("id").toString());
                // A missing or empty name is sent as "" so the List_name extra is always present.
                if (((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("name") != null && !((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("name").equals("")) {
                    intent.putExtra("List_name", ((com.google.gson.internal.LinkedTreeMap) list.get(position)).get("name").toString());
                } else {
                    intent.putExtra("List_name", "");
                }
                context.startActivity(intent);

            }
        }
    }
}
