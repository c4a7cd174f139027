/*
 * Applies a goods-list load to one of two HomeStoreActivity lists, chosen by type: "GLIST" drives
 * the all-goods tab and "NEWGOOD" the new-goods list on the home tab. Whatever the result, it
 * first ends that list's refresh, hides its loading layout and clears its requested flag. It then
 * binds or notifies that list's adapter over the matching AppState cache. Next it uses the result
 * code to decide whether the no-goods view and related header show. Failures do the same binding
 * after a toast, and any other type string skips all list work.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.adapter.GoodsListAdapter;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task2.GetStoreAllgoodsListTask;
import com.mx.store16770.R;

/**
 * HomeStoreActivity中对商品列表获取结果的处理
 */
class GoodsListCallback implements ResponseCallback{

    final HomeStoreActivity activity;

    private final String type;
    private final Context context;
    private final GetStoreAllgoodsListTask response;
    private final boolean fromRefresh;

    GoodsListCallback(HomeStoreActivity activity, String type, Context context, GetStoreAllgoodsListTask response, boolean fromRefresh) {
        this.activity = activity;
        this.type = type;
        this.context = context;
        this.response = response;
        this.fromRefresh = fromRefresh;
    }

    @Override
    public void onSuccess() {
        // The UI reset runs before the result code is checked, so a 1001 or any other code still
        // stops the spinner and loading layout.
        if(type.equals("GLIST")) {
            activity.allGoodsRefresh.onRefreshComplete();
            activity.allGoodsRequested = false;
            activity.allGoodsLoadingLay.setVisibility(View.GONE);
            // The adapter is built once over the shared AppState cache list; later loads only
            // notify it, so it shows what that list holds at the time.
            if (activity.allGoodsAdapter == null) {
                activity.allGoodsAdapter = new GoodsListAdapter(context, AppState.allGoodsCache, "StoreActivity");
                activity.allGoodsListView.setAdapter(activity.allGoodsAdapter);
            } else {
                activity.allGoodsAdapter.notifyDataSetChanged();
            }
        }else if(type.equals("NEWGOOD")){
            activity.homeRefresh.onRefreshComplete();
            activity.newGoodsRequested = false;
            activity.loadingLay.setVisibility(View.GONE);
            if (activity.newGoodsAdapter == null) {
                activity.newGoodsAdapter = new GoodsListAdapter(context, AppState.newGoodsCache, "StoreActivity");
                activity.homeListView.setAdapter(activity.newGoodsAdapter);
            } else {
                activity.newGoodsAdapter.notifyDataSetChanged();
            }
        }

        if (response.resultCode == 1000) {
            if(type.equals("GLIST")){
                // A load started by pull-to-refresh marks the list as having data before the cache
                // check below sets the final value.
                if (fromRefresh) {
                    activity.allGoodsHasData = true;
                    activity.allGoodsNoGoods.setVisibility(View.GONE);
                }
                // The cache size, not the response, decides the empty state: a non-empty cache
                // hides the no-goods view, while an empty or null one shows it.
                if(AppState.allGoodsCache != null && AppState.allGoodsCache.size() != 0){
                    activity.allGoodsHasData = true;
                    activity.allGoodsNoGoods.setVisibility(View.GONE);
                }else{
                    activity.allGoodsHasData = false;
                    activity.allGoodsNoGoods.setVisibility(View.VISIBLE);
                }
            }else if(type.equals("NEWGOOD")){
                // recommendedName is shown only together with a non-empty new-goods cache.
                if(AppState.newGoodsCache != null && AppState.newGoodsCache.size() != 0){
                    activity.recommendedName.setVisibility(View.VISIBLE);
                    activity.newGoodsHasData = true;
                    activity.noGoodsText.setVisibility(View.GONE);
                }else{
                    activity.recommendedName.setVisibility(View.GONE);
                    activity.newGoodsHasData = false;
                    activity.noGoodsText.setVisibility(View.VISIBLE);
                }
            }
        } else if (response.resultCode == 1001) {
            // On code 1001 the list is marked empty and its no-goods view is shown, whatever the
            // cache still holds.
            if(type.equals("GLIST")){
                activity.allGoodsHasData = false;
                activity.allGoodsNoGoods.setVisibility(View.VISIBLE);
            }else if(type.equals("NEWGOOD")){
                activity.recommendedName.setVisibility(View.GONE);
                activity.newGoodsHasData = false;
                activity.noGoodsText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure() {
        // The toast appears for both types; the list-specific cleanup follows.
        Toast.makeText(context,
                activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();

        if(type.equals("GLIST")){
            activity.allGoodsRefresh.onRefreshComplete();
            activity.allGoodsLoadingLay.setVisibility(View.GONE);
            activity.allGoodsRequested = false;
            // Binding still happens on failure, so the list shows whatever its cache already
            // holds.
            if (activity.allGoodsAdapter == null) {
                activity.allGoodsAdapter = new GoodsListAdapter(context, AppState.allGoodsCache, "StoreActivity");
                activity.allGoodsListView.setAdapter(activity.allGoodsAdapter);
            } else {
                activity.allGoodsAdapter.notifyDataSetChanged();
            }
        }else if(type.equals("NEWGOOD")){
            activity.homeRefresh.onRefreshComplete();
            // Unlike success, failure always hides the recommended header for the new-goods list.
            activity.recommendedName.setVisibility(View.GONE);
            activity.loadingLay.setVisibility(View.GONE);
            activity.newGoodsRequested = false;
            if (activity.newGoodsAdapter == null) {
                activity.newGoodsAdapter = new GoodsListAdapter(context, AppState.newGoodsCache, "StoreActivity");
                activity.homeListView.setAdapter(activity.newGoodsAdapter);
            } else {
                activity.newGoodsAdapter.notifyDataSetChanged();
            }
        }
    }

}
