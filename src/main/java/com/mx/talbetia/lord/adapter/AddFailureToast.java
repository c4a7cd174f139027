/*
 * Runs after a failed add-to-cart request: it makes the tapped view clickable again and shows a
 * short add-failure toast, taking the context from the cart adapter reached through its owner.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.widget.Toast;

import com.mx.store16770.R;

/**
 * 加入购物车失败 Toast
 * 
 */
class AddFailureToast implements Runnable {
    final CartCountCallback owner;
    private final View view;

    AddFailureToast(CartCountCallback cartCountCallback, View view) {
        this.owner = cartCountCallback;
        this.view = view;
    }

    @Override
    public void run() {
        // The view is restored here on failure, just as CartCountCallback.onSuccess restores it on
        // success, so the user can tap again.
        view.setClickable(true);
        Toast.makeText(
                owner.parent.adapter.context,
                owner.parent.adapter.context.getResources().getString(
                        R.string.add_failure), Toast.LENGTH_SHORT).show();
    }
}
