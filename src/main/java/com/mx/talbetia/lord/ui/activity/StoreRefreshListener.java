/*
 * Pull-to-refresh listener for the store home tab that reloads each section already loaded once:
 * store info, events, weekly picks, categories and new goods. A section whose data field or cache
 * is still null is skipped. Each reload first sets that section's requested flag.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * 刷新列表更新数据
 */

class StoreRefreshListener implements NewPullToRefreshView.OnRefreshListener {

    final HomeStoreActivity.StorePagerAdapter owner;

    StoreRefreshListener(HomeStoreActivity.StorePagerAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onRefresh(NewPullToRefreshView view) {
        if (owner.activity.storeInfo != null) {
            // The page type is reset to "storehome" so the result updates the header, not the
            // contact page.
            owner.activity.storeInfoRequested = true;
            owner.activity.pageType = "storehome";
            owner.activity.loadStoreInfo(owner.activity, null, true, owner.activity.pageType);

        }

        if (owner.activity.eventInfo != null) {
            owner.activity.eventRequested = true;
            owner.activity.loadEventInfo();
        }
        if (owner.activity.weekGoods != null) {
            owner.activity.weekRequested = true;
            owner.activity.loadWeekGoods(owner.activity, null, true);
        }
        if (owner.activity.categories != null) {
            owner.activity.categoriesRequested = true;
            owner.activity.loadCategories(owner.activity, null, true);
        }
        // The AppState new-goods cache, not an activity field, decides whether new goods were
        // loaded before.
        if (AppState.newGoodsCache != null) {
            owner.activity.newGoodsRequested = true;
            owner.activity.loadGoodsList(owner.activity, "0", "", "NEWGOOD", null, true);
        }
    }
}
