/*
 * Copies every checked-state change of the box it is attached to into the edit activity's
 * isDefault field.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.CompoundButton;

/**
 * 编辑地址界面的“设为默认地址”选择框
 */
class AddressCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddressEditActivity activity;

    AddressCheckListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isDefault = isChecked;
    }
}
