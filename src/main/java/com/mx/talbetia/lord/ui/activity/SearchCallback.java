/*
 * Handles the result of GoodsSearchTask for the goods list in CommonGoodsListActivity. Both
 * outcomes clear the searching flag and hide the loading row, so ScrollLoadListener may ask again.
 * Code 1000 shows AppState.goodsList through a GoodsListAdapter tagged "SearchActivity". Code 1001
 * marks the end of the data.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store16770.R;

import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task.GoodsSearchTask;
import com.mx.talbetia.lord.order.AppState;

class SearchCallback implements ResponseCallback {
	final CommonGoodsListActivity activity;
	private final GoodsSearchTask searchTask;
	
	SearchCallback(CommonGoodsListActivity activity, GoodsSearchTask searchTask) {
		this.activity = activity;
		this.searchTask = searchTask;
	}
	
    @Override
    public void onSuccess() {
        // Cleared first, so a later scroll can start the next request even when the code is
        // neither 1000 nor 1001.
        activity.searching = false;
        // 停止加载动画
        activity.loadingLayout.setVisibility(View.GONE);
        if (searchTask.resultCode == 1000) {
            // The first page creates and attaches the adapter. Later pages notify it of the grown
            // list and scroll 90 px over 500 ms to reveal the new rows.
            if (activity.goodsAdapter == null) {
                activity.goodsAdapter = new GoodsListAdapter(activity,
                    AppState.goodsList, "SearchActivity");
                activity.goodsListView.setAdapter(activity.goodsAdapter);
            }
            else {
                activity.goodsAdapter.notifyDataSetChanged();
                activity.goodsListView.smoothScrollBy(90, 500);
            }
        }
        else if (searchTask.resultCode == 1001) {
            // resultCode: 1001
            // 标记没有更多内容
            activity.firstLoad = false;
            // Clearing firstLoad above stops ScrollLoadListener from asking for more pages. The
            // no-goods button appears only when no list exists yet, while the no-goods text shows
            // in every 1001 case.
            Toast.makeText(activity,
                activity.getResources().getString(R.string.no_more_data),
                Toast.LENGTH_SHORT).show();
            if (AppState.goodsList == null) {
                activity.noGoodsButton.setVisibility(View.VISIBLE);
            }
            activity.noGoodsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        // Cleared even on failure, so the user can trigger the same page again by scrolling.
        activity.searching = false;
        // 停止加载动画
        activity.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(activity,
            activity.getResources().getString(R.string.failure),
            Toast.LENGTH_SHORT).show();
        // The no-goods button appears only when nothing was loaded earlier. An existing list stays
        // on screen after a failed next page.
        if (AppState.goodsList == null) {
            activity.noGoodsButton.setVisibility(View.VISIBLE);
        }
    }
}
