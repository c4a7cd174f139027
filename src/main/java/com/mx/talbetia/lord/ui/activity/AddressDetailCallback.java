/*
 * Fills the address edit form from a GetAddressMessageTask result. The receiver, phone and address
 * values go into the three text fields. A null address on success leaves the form as it was, and a
 * failure shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store16770.R;

import com.mx.talbetia.lord.address.task.GetAddressMessageTask;
import com.mx.talbetia.lord.callback.ResponseCallback;

/**
 * AddressEditActivity中对获取地址详情结果的处理
 */
class AddressDetailCallback implements ResponseCallback {
    final AddressEditActivity activity;

    private final GetAddressMessageTask task;

    AddressDetailCallback(AddressEditActivity activity, GetAddressMessageTask task) {
        this.activity = activity;
        this.task = task;
    }

    /**
     * 用返回的地址填充表单
     */
    @Override
    public void onSuccess() {
        if (task.address != null) {
            activity.nameEdit.setText(task.address.get("receiver"));
            activity.phoneEdit.setText(task.address.get("phone"));
            activity.addressEdit.setText(task.address.get("address"));
            // "1".equals is used so that a missing key does not throw; any value other than "1"
            // unchecks the box.
            activity.defaultCheckBox.setChecked("1".equals(task.address.get("isdefault")));
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failed_get_address), Toast.LENGTH_SHORT).show();
    }
}
