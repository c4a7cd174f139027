/*
 * Runs on the UI thread after a failed decrease: it re-enables the minus button and shows the
 * reduce_failure toast, reaching the context through the callback, the listener and the adapter.
 */
package com.mx.talbetia.lord.adapter;

import android.view.View;
import android.widget.Toast;

import com.mx.store16770.R;

/**
 * 减少数量失败runnable
 */
class ReduceFailureRunnable implements Runnable {


    final CartDecreaseCallback parent;
    private final View view;

    ReduceFailureRunnable(CartDecreaseCallback cartDecreaseCallback, View view) {
        this.parent = cartDecreaseCallback;
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
        Toast.makeText(parent.parent.adapter.context, parent.parent.adapter.context.getResources()
                .getString(R.string.reduce_failure), Toast.LENGTH_SHORT).show();
    }
}
