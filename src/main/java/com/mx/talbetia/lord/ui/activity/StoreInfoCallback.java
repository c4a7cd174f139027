/*
 * Applies the store-information result to HomeStoreActivity for one of two pages, chosen by
 * pageType. "storehome" loads the brand banner and binds the header views. "contactseller" binds
 * the contact views and fills the introduction, address, service phone and shopkeeper name. Both
 * read the stored storeInfo map. Empty results, code 1001 and failures clear storeInfoRequested,
 * and a failure also shows a toast; any other page type stores the map without touching views.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.task2.StoreInformationTask;
import com.mx.store16770.R;

/**
 * HomeStoreActivity中对店铺信息获取结果的处理类
 */
class StoreInfoCallback implements ResponseCallback{

    final HomeStoreActivity activity;

    private final StoreInformationTask response;
    private final String pageType;
    private final Context context;

    StoreInfoCallback(HomeStoreActivity activity, StoreInformationTask response, String pageType, Context context){
        this.activity = activity;
        this.response = response;
        this.pageType = pageType;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        if (response.resultCode == 1000) {
            if(response.result != null && response.result.size() != 0){
                // storeInfo is replaced only by a non-empty result, so an empty response keeps the
                // previous store data; StoreRefreshListener reloads only when this is non-null.
                activity.storeInfo = response.result;
                if (pageType.equals("storehome")) {
                    // The banner image loads only when "brand" is present and not ""; FIT_XY
                    // stretches it to fill the header.
                    if(activity.storeInfo != null && activity.storeInfo.size() != 0 && activity.storeInfo.get("brand") != null
                            && !activity.storeInfo.get("brand").equals("")){
                        activity.loadImage(activity.storeInfo.get("brand").toString(), activity.headerImage, ImageView.ScaleType.FIT_XY);
                    }
                    // bindStoreInfo gets the header's eight views in a fixed order: logo, name,
                    // fans, all items, new, discount, broadcast, collection.
                    activity.bindStoreInfo(activity.headerLogo, activity.headerName, activity.headerFans, activity.headerAllbaby,
                            activity.headerNew, activity.headerDiscount, activity.headerBroadcast, activity.headerCollection,
                            activity.storeInfo);

                } else if (pageType.equals("contactseller")) {
                    // Same binding as the header, with the contact page's views in the matching
                    // slots.
                    activity.bindStoreInfo(activity.contactLogo, activity.contactName, activity.contactFansNum,
                            activity.sellerAllbaby, activity.sellerNew, activity.sellerDiscount, activity.sellerBroadcast,
                            activity.contactCollection, activity.storeInfo);

                    // Each text field below is set only when its key is present and not "";
                    // otherwise the view keeps its earlier text.
                    if(activity.storeInfo != null && activity.storeInfo.size() != 0 && activity.storeInfo.get("info") != null
                            && !activity.storeInfo.get("info").equals("")){
                        activity.introduceContent.setText(activity.storeInfo.get("info").toString());

                    }

                    if(activity.storeInfo != null && activity.storeInfo.size() != 0 && activity.storeInfo.get("address") != null
                            && !activity.storeInfo.get("address").equals("")){
                        activity.introduceAddress.setText(activity.storeInfo.get("address").toString());

                    }

                    if(activity.storeInfo != null && activity.storeInfo.size() != 0 && activity.storeInfo.get("phone") != null
                            && !activity.storeInfo.get("phone").equals("")){
                        activity.servicePhone.setText(activity.storeInfo.get("phone").toString());
                    }

                    if(activity.storeInfo != null && activity.storeInfo.size() != 0 && activity.storeInfo.get("app_name") != null
                            && !activity.storeInfo.get("app_name").equals("")){
                        activity.shopkeeperName.setText(activity.storeInfo.get("app_name").toString());
                    }

                }
            }else{
                // Every outcome except a non-empty 1000 result clears storeInfoRequested; a
                // successful load leaves it unchanged.
                activity.storeInfoRequested = false;
            }
        }else if (response.resultCode == 1001) {
            activity.storeInfoRequested = false;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(context,
                activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        activity.storeInfoRequested = false;
    }

}
