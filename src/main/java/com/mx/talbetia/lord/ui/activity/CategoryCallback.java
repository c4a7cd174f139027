/*
 * Applies the category-list result to HomeStoreActivity. It always ends the home pull-to-refresh.
 * When code 1000 brings items, it shows the category row and fills its gallery; otherwise it hides
 * the row. Empty results, code 1001 and failures clear categoriesRequested, and a failure also
 * shows a short toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.GetStoreBabyCategoryListTask;
import com.mx.store16770.R;

/**
 * HomeStoreActivity中对商品类型获取过程中对结果的处理
 */
class CategoryCallback implements ResponseCallback{

    final HomeStoreActivity activity;

    private final GetStoreBabyCategoryListTask response;
    private final Context context;

    CategoryCallback(HomeStoreActivity activity, GetStoreBabyCategoryListTask response, Context context){
        this.activity = activity;
        this.response = response;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        // Called first so the refresh spinner stops whatever the result code is.
        activity.homeRefresh.onRefreshComplete();

        if (response.resultCode == 1000) {
            if(response.categories != null && response.categories.size() != 0){
                // The activity keeps the returned list; StoreRefreshListener reloads categories
                // only when this field is non-null.
                activity.categories = response.categories;
                activity.categoryLay.setVisibility(View.VISIBLE);
                activity.fillCategoryGallery(context, activity.categories, activity.categoryGallery);
            }else{
                activity.categoryLay.setVisibility(View.GONE);
                activity.categoriesRequested = false;
            }
        } else if (response.resultCode == 1001) {
            activity.categoryLay.setVisibility(View.GONE);
            activity.categoriesRequested = false;
        }
    }

    @Override
    public void onFailure() {
        activity.homeRefresh.onRefreshComplete();

        activity.categoryLay.setVisibility(View.GONE);

        Toast.makeText(context,
                activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
                .show();

        activity.categoriesRequested = false;
    }
}
