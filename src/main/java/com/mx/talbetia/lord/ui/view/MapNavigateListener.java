/*
 * Opens an address in a map. It tries three map app packages in a fixed order, checked with
 * ViewAnimator.isAppInstalled, and sends a view intent for the address to the first one found. If
 * none is found, it builds a web geocoding URL and opens it in HtmlActivity through the addressUrl
 * extra.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.activity.HtmlActivity;

class MapNavigateListener implements android.view.View.OnClickListener {

    private final String address;
    private final Context context;

    MapNavigateListener(String address, Context context) {
        this.address = address;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        if (ViewAnimator.isAppInstalled("com.google.android.apps.maps")) {
            // Uri.encode escapes the address for the query, so "A B" becomes "A%20B". setClassName
            // sends the intent to that package's map activity, and the flag keeps it out of the
            // recent-tasks list.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + Uri.encode(address)));
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            context.startActivity(intent);
        } else if (ViewAnimator.isAppInstalled("com.baidu.BaiduMap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // In this branch the address is appended to the geo URI without encoding.
            intent.setData(Uri.parse("geo:,," + address));
            intent.setPackage("com.baidu.BaiduMap");
            context.startActivity(intent);
        } else if (ViewAnimator.isAppInstalled("com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewGeo?sourceApplication=softname&addr=" + Uri.encode(address)));
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } else {
            StringBuffer uri = new StringBuffer();
            // Only the exact country code "CN" picks the first geocoder host. Null, empty or any
            // other code falls to the second.
            if (AppState.country != null && !AppState.country.equals("") && AppState.country.equals("CN")) {
                uri.append("http://api.map.baidu.com/geocoder?address=");
                uri.append(Uri.encode(address));
                uri.append("&output=html");
            } else {
                uri.append("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=");
                uri.append(Uri.encode(address));
                uri.append("&output=html");
            }
            Intent intent = new Intent();
            intent.setClass(context, HtmlActivity.class);
            intent.putExtra("addressUrl", uri.toString());
            context.startActivity(intent);
        }
    }
}
