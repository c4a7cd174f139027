/*
 * Minus button of a goods row. Unless the drawn count is "1", it disables the button and sends a
 * NUMEDIT request with mark "-" through AddOrDecreaseGoodsTask, with a CartDecreaseCallback that
 * updates the count and re-enables the button.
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
class CartDecreaseClickListener implements View.OnClickListener {

    private final String count;
    private final String goodsId;
    private final int groupPosition;
    private final int childPosition;

    final CartAdapter adapter;

    CartDecreaseClickListener(CartAdapter adapter, String count, String id, int position, int i) {
        this.adapter = adapter;
        this.count = count;
        this.goodsId = id;
        this.groupPosition = position;
        this.childPosition = i;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.bounceView(v, 0.75f);
        // At a count of "1" nothing is sent and the button stays clickable; the count is compared
        // as a string.
        if (!count.equals("1")) {

            // Stays disabled until the callback or ReduceFailureRunnable enables it, so taps while
            // a request is pending are ignored.
            v.setClickable(false);

            HashMap<String, String> paraMaps = new HashMap<String, String>();

            paraMaps.put("mid", AppConfig.MID_PARAM);
            paraMaps.put("gid", goodsId);
            paraMaps.put("token", AppState.userInfo.get("token"));
            paraMaps.put("mark", "-");

            HashMap<String, Object> maps = new HashMap<String, Object>();

            maps.put("request", "NUMEDIT");
            maps.put("param", paraMaps);

            // Sent as {"request":"NUMEDIT","param":{"mid","gid","token","mark":"-"}}.
            String json = JsonUtil.toJson(maps);

            new AddOrDecreaseGoodsTask("", adapter.context,
                    (ViewGroup) ((Activity) adapter.context)
                            .findViewById(R.id.mall_shop_car_page), json).execute(new CartDecreaseCallback(this, count,
                    groupPosition, childPosition, v));
        }
    }
}
