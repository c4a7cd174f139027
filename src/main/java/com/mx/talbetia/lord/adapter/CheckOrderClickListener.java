/*
 * Starts checkout for one store section of the cart. After a bounce animation it shows a reminder
 * toast unless sum is non-zero and AppState.selectedItems holds a non-empty map under the section
 * position. Otherwise it opens MyCheckOrderActivity with the sum, the section's uid and the
 * position. The activity is started only when the section has a uid.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.activity.MyCheckOrderActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

/**
 * 结算
 * 
 */
class CheckOrderClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    private final float sum;
    private final int position;

    CheckOrderClickListener(CartAdapter adapter, float sum, int position) {
        this.adapter = adapter;
        this.sum = sum;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        ViewAnimator.bounceView(view, .90f);
        // selectedItems is keyed by the section position as a string, so section 2 is looked up as
        // "2". Each value is cast to HashMap and must hold at least one entry for checkout to go
        // ahead.
        if (sum == 0 || AppState.selectedItems == null
                || AppState.selectedItems.size() == 0
                || AppState.selectedItems.get(String.valueOf(position)) == null
                || AppState.selectedItems.get(String.valueOf(position)).equals("")
                || ((HashMap) AppState.selectedItems.get(String.valueOf(position))).size() == 0) {
            Toast.makeText(
                    adapter.context,
                    adapter.context.getResources().getString(
                            R.string.toast_reminder_colourful7),
                    Toast.LENGTH_SHORT).show();
        } else {

            // If the section has no uid or an empty one, the click does nothing: no toast and no
            // screen.
            if (adapter.items != null && adapter.items.size() != 0
                    && adapter.items.get(position).get("uid") != null
                    && !adapter.items.get(position).get("uid").equals("")) {
                final Intent intent = new Intent(adapter.context,
                        MyCheckOrderActivity.class);
                intent.putExtra("from", "shoppingcar");
                // sum is put as a float extra, so the receiving screen must read it with
                // getFloatExtra.
                intent.putExtra("sum", sum);
                intent.putExtra("uid", adapter.items.get(position).get("uid")
                        .toString());
                // Position is passed as a string so the order screen can look up the same
                // AppState.cartItems entry.
                intent.putExtra("position", String.valueOf(position));
                adapter.context.startActivity(intent);
            }
        }
    }
}
