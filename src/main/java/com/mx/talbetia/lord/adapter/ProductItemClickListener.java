/*
 * Opens GoodsDetailsActivity for a tapped product cell after bouncing the cell. It passes the
 * product's id as gid and the adapter's from value as from. If the list is null, or the product
 * has no non-empty id, the tap only bounces the cell.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class ProductItemClickListener implements OnClickListener{
    final GoodsListAdapter adapter;

    private final RelativeLayout layout;
    /**
     * Absolute index into adapter.products (row times two, plus 0 or 1), as bindItem passes it.
     */
    private final int position;

    ProductItemClickListener(GoodsListAdapter adapter, RelativeLayout layout, int position) {
        this.adapter = adapter;

        this.layout = layout;
        this.position = position;
    }

    @Override
	public void onClick(View view) {
        ViewAnimator.bounceView(layout, 0.9F);

        if (adapter.products != null && adapter.products.get(position).get("id") != null && !adapter.products.get(position).get("id").toString().equals("")) {

            Intent intent = new Intent();
            intent.setClass(adapter.context, GoodsDetailsActivity.class);
            intent.putExtra("gid", adapter.products.get(position).get("id").toString());
            intent.putExtra("from", adapter.from);
            adapter.context.startActivity(intent);
        }
	}
}
