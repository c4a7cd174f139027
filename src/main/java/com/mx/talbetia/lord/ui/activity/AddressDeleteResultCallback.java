/*
 * Reports the result of the address deletion started by AddressDeleteCallback. It reaches
 * AddressEditActivity through that callback's activity field, showing delete_success or
 * delete_failed.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;

import com.mx.talbetia.lord.callback.ResponseCallback;

class AddressDeleteResultCallback implements ResponseCallback {
    final AddressDeleteCallback callback;

    AddressDeleteResultCallback(AddressDeleteCallback callback) {
        this.callback = callback;
    }

    /**
     * 删除成功，返回上一页
     */
    @Override
    public void onSuccess() {
        Toast.makeText(callback.activity,
            callback.activity.getResources().getString(R.string.delete_success),
            Toast.LENGTH_SHORT).show();
        // The activity is finished only on success, so a failed deletion keeps the user on the
        // edit page.
        callback.activity.finish();
    }

    /**
     * 删除地址失败，提示并停留在当前页面
     */
    @Override
    public void onFailure() {
        Toast.makeText(callback.activity,
            callback.activity.getResources().getString(R.string.delete_failed),
            Toast.LENGTH_SHORT).show();
    }
}
