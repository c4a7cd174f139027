/*
 * Shows the result of saving an address in AddressEditActivity. Success shows save_success and
 * finishes the activity. Failure shows the generic failure text and leaves the form open for
 * another try.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;

import com.mx.talbetia.lord.callback.ResponseCallback;

class AddressSaveCallback implements ResponseCallback {
    final AddressEditActivity activity;

    AddressSaveCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 保存成功，返回上一页
     */
    @Override
    public void onSuccess() {
        Toast.makeText(activity, activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
