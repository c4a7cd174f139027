/*
 * Success calls loadStoreInfo for the kept page type so the store views are filled again; failure
 * leaves everything as it was.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.callback.ResponseCallback;

/**
 * 成功时重新加载店铺信息的回调
 */
class StoreUnfavoriteCallback implements ResponseCallback {

    final HomeStoreActivity activity;

    private final String type;

    StoreUnfavoriteCallback(HomeStoreActivity activity, String type){
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess() {
        activity.loadStoreInfo(activity, null, true, type);
    }

    @Override
    public void onFailure() {

    }

}
