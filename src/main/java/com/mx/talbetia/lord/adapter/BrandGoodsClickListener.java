package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

class BrandGoodsClickListener implements OnClickListener {
    final BrandAdapter brandAdapter;

    private final ImageView view;
    private final ArrayList goods;
    private final int position;

    BrandGoodsClickListener(BrandAdapter brandAdapter, ImageView view, ArrayList goods, int position) {
        this.brandAdapter = brandAdapter;

        this.view = view;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewAnimator.bounceView(this.view, 0.9F);

        Intent intent = new Intent();
        intent.setClass(brandAdapter.context, GoodsDetailsActivity.class);
        // Relies on the entry having an "id"; loadGoodsImage attaches this listener only when it
        // is non-empty. The goods list is raw, so the cast to LinkedTreeMap is unchecked.
        intent.putExtra("gid", ((LinkedTreeMap) goods.get(position)).get("id").toString());
        // The origin tag is fixed here, unlike ProductItemClickListener, which passes its
        // adapter's from value.
        intent.putExtra("from", "MyShopListGoods");
        brandAdapter.context.startActivity(intent);
    }
}
