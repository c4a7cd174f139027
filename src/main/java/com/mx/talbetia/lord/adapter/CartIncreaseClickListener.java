/*
 * Plus button of a goods row. With no check on the count, it disables the button and sends a
 * NUMEDIT request with mark "+" through AddOrDecreaseGoodsTask. It hands the drawn count, both
 * positions and the button to a CartCountCallback.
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
 * 购物车
 */
class CartIncreaseClickListener implements View.OnClickListener {

    private final String goodsId;
    private final String count;
    private final int groupPosition;
    private final int childPosition;

    final CartAdapter adapter;

    CartIncreaseClickListener(CartAdapter adapter, String id, String qty, int pos, int i) {
        this.adapter = adapter;
        this.goodsId = id;
        // The count as drawn, a string, passed to the callback unchanged.
        this.count = qty;
        this.groupPosition = pos;
        this.childPosition = i;
    }

    @Override
    public void onClick(View v) {
        // 点击动画
        ViewAnimator.bounceView(v, 0.75f);
        // Disabled before the request so repeated taps do not send more; the button is passed on
        // to the callback.
        v.setClickable(false);
        HashMap<String, String> paraMaps = new HashMap<String, String>();

        paraMaps.put("mid", AppConfig.MID_PARAM);
        paraMaps.put("gid", goodsId);
        paraMaps.put("token", AppState.userInfo.get("token"));
        // "+" is the only difference from the decrease request, which sends "-" with the same
        // other fields.
        paraMaps.put("mark", "+");

        HashMap<String, Object> maps = new HashMap<String, Object>();

        maps.put("request", "NUMEDIT");
        maps.put("param", paraMaps);

        String json = JsonUtil.toJson(maps);

        new AddOrDecreaseGoodsTask("", adapter.context,
                (ViewGroup) ((Activity) adapter.context)
                        .findViewById(R.id.mall_shop_car_page), json).execute(new CartCountCallback(this, count,
                groupPosition, childPosition, v));
    }
}
