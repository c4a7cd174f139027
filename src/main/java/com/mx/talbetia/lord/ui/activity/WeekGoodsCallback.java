/*
 * Fills the today's-recommendation block of HomeStoreActivity from the recommended-goods result.
 * With code 1000 and items, it shows the block, hides all three item slots, then binds at most the
 * first three items into slots one to three. Empty results, code 1001 and failures hide the block
 * and clear weekRequested. A failure also shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.StoreRecommendTask;
import com.mx.store16770.R;

/**
 * HomeStoreActivity中对推荐商品获取结果的处理，最多展示三个
 */
class WeekGoodsCallback implements ResponseCallback{

    final HomeStoreActivity activity;

    private final StoreRecommendTask response;
    private final Context context;

    WeekGoodsCallback(HomeStoreActivity activity, StoreRecommendTask response, Context context){
        this.activity = activity;
        this.response = response;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            if(response.resultList != null && response.resultList.size() != 0){
                activity.weekGoods = response.resultList;
                activity.todaysRecommendationLay.setVisibility(View.VISIBLE);

                // All slots are hidden before binding, so a slot with no matching item is never
                // passed to bindRecommendGoods and is left hidden by this method.
                activity.recommendGoodsLay.setVisibility(View.GONE);
                activity.recommendGoodsLay2.setVisibility(View.GONE);
                activity.recommendGoodsLay3.setVisibility(View.GONE);

                // The loop ends at the list size or at three, whichever comes first: five items
                // bind indices 0 to 2, and two items bind only 0 and 1.
                for(int i = 0;i < activity.weekGoods.size() && i != 3;i ++){
                    // Each index picks its own image, text, price and layout views; the full list
                    // is passed along with the index.
                    if (i == 0) {
                        activity.bindRecommendGoods(context, i, activity.recommendGoodsImage
                                ,activity.recommendGoodsContent, activity.recommendGoodsPrice,
                                activity.recommendGoodsLay,activity.weekGoods);

                    } else if (i == 1) {
                        activity.bindRecommendGoods(context, i, activity.recommendGoodsImage2
                                ,activity.recommendGoodsContent2, activity.recommendGoodsPrice2,
                                activity.recommendGoodsLay2, activity.weekGoods);

                    } else if (i == 2) {
                        activity.bindRecommendGoods(context, i, activity.recommendGoodsImage3
                                ,activity.recommendGoodsContent3, activity.recommendGoodsPrice3,
                                activity.recommendGoodsLay3, activity.weekGoods);

                    }
                }
            }else{
                activity.todaysRecommendationLay.setVisibility(View.GONE);
                // Only a non-empty 1000 result keeps weekRequested unchanged.
                activity.weekRequested = false;
            }
        } else if (response.resultCode == 1001) {
            activity.todaysRecommendationLay.setVisibility(View.GONE);
            activity.weekRequested = false;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(context,
                activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT)
                .show();

        activity.todaysRecommendationLay.setVisibility(View.GONE);
        activity.weekRequested = false;
    }

}
