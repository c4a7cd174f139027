/*
 * Loads the next page of goods when the list stops scrolling at its last row. loadMore checks the
 * shared AppState.goodsList and the activity's flags to decide whether another page may be
 * requested. The request sends the id of the last loaded item as the paging anchor, with direction
 * "DOWN".
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.mx.talbetia.lord.order.AppState;

class ScrollLoadListener implements AbsListView.OnScrollListener {
	final CommonGoodsListActivity activity;

    ScrollLoadListener(CommonGoodsListActivity activity) {
        this.activity = activity;
    }


    /**
     * firstLoad is cleared by the search callbacks on code 1001, and searching blocks a second
     * request while one is in flight. from must be 1, and the last item must be a non-null,
     * non-empty map whose id is used below.
     */
    private boolean loadMore() {
        return (AppState.goodsList != null)
            && activity.firstLoad
            && !activity.searching
            && activity.from == 1
            && (AppState.goodsList.size() != 0)
            && (AppState.goodsList.get(AppState.goodsList.size() - 1) != null)
            && (AppState.goodsList.get(AppState.goodsList.size() - 1).size() != 0)
            && !AppState.goodsList.get(AppState.goodsList.size() - 1).equals("");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state counts, so a fling sends at most one request when it stops.
        // searching is set before searchGoods runs, so a repeat idle event cannot start a second
        // request.
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            // 当前滚动到最后一行
            && (view.getLastVisiblePosition() == (view.getCount() - 1))
            // 是否还有新数据
            && loadMore()) {
            // 向下滚动
            // 加载动画
            activity.loadingLayout.setVisibility(View.VISIBLE);
            // 滚动
            activity.goodsListView.smoothScrollBy(90, 500);
            // 标记正在搜索
            activity.searching = true;
            // 开始获取商品数据
            activity.searchGoods(AppState.goodsList.get(AppState.goodsList.size() - 1).get("id").toString(),
                activity.searchWord, "DOWN", null, null);
        }
    }

    /**
     * Left empty; loading is decided only when scrolling stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
