/*
 * Delete button of a goods row: it sends a CARCUT request carrying mid, the goods id and the token
 * through AddOrDecreaseGoodsTask. The CartDeleteCallback built here captures the store and goods
 * entries from AppState.cartItems at the time of the click, not from the adapter's items. On
 * success it removes them from that list and from the AppState maps.
 */
package com.mx.talbetia.lord.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task3.AddOrDecreaseGoodsTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

/**
 * 购物车删除
 */
class CartDeleteClickListener implements View.OnClickListener {

    private final String goodsId;
    private final int groupPosition;
    private final int childPosition;

    final CartAdapter adapter;

    CartDeleteClickListener(CartAdapter adapter, String goodsId, int position, int i) {
        this.adapter = adapter;
        this.goodsId = goodsId;
        this.groupPosition = position;
        this.childPosition = i;
    }

    @Override
    public void onClick(View v) {

        // 点击动画
        ViewAnimator.bounceView(v, 0.85f);

        // Same parameters as the count requests, but without "mark".
        HashMap<String, String> paraMaps = new HashMap<String, String>();

        paraMaps.put("mid", AppConfig.MID_PARAM);
        paraMaps.put("gid", goodsId);
        paraMaps.put("token", AppState.userInfo.get("token"));

        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("request", "CARCUT");
        maps.put("param", paraMaps);

        String jsonRequest = JsonUtil.toJson(maps);

        // The button stays clickable while the request runs, so each tap sends its own CARCUT
        // request.
        new AddOrDecreaseGoodsTask("", adapter.context,
                (ViewGroup) ((Activity) adapter.context)
                        .findViewById(R.id.mall_shop_car_page), jsonRequest).execute(new CartDeleteCallback(this, groupPosition, childPosition));
    }
}
