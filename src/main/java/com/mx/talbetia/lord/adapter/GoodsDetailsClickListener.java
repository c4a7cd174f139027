/*
 * Opens the goods detail screen for one cart item, passing goodsId as the gid extra. While the
 * adapter's listModes contains "but_List", the click shows an edit-state toast instead, so items
 * cannot be opened in that mode.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

/**
 * 商品详情按钮  监听器
 * 
 */
class GoodsDetailsClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    private final String goodsId;

    GoodsDetailsClickListener(CartAdapter cartAdapter, String goodsId) {
        this.adapter = cartAdapter;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(final View view) {
        ViewAnimator.bounceView(view, .92f);
        // listModes is read when the click happens, not when the listener was made, so a mode
        // switch takes effect without rebinding rows.
        if (adapter.listModes.contains("but_List")) {
            Toast.makeText(
                    adapter.context,
                    adapter.context.getResources().getString(
                            R.string.edit_state), Toast.LENGTH_SHORT).show();
        } else {
            final Intent intent = new Intent(adapter.context,
                    GoodsDetailsActivity.class);
            intent.putExtra("gid", goodsId);
            adapter.context.startActivity(intent);
        }

    }
}
