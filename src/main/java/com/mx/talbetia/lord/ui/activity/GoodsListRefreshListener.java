/*
 * Pull-to-refresh listener for the all-goods tab that reloads the "GLIST" list through the
 * activity reached via the pager adapter.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 *刷新商品列表更新数据
 */

class GoodsListRefreshListener implements NewPullToRefreshView.OnRefreshListener {
    final HomeStoreActivity.StorePagerAdapter owner;

    GoodsListRefreshListener(HomeStoreActivity.StorePagerAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onRefresh(NewPullToRefreshView view) {
        // Nothing is reloaded until the all-goods cache exists, so a refresh before the first load
        // does nothing.
        if (AppState.allGoodsCache != null) {
            owner.activity.loadGoodsList(owner.activity, "", "", "GLIST", null, true);
        }

    }
}
