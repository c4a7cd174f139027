/*
 * Runs when the user confirms deleting an address. It builds a JSON request under request code
 * "UAD", carrying the address id, the login token and the mid parameter. DeleteAddressTask sends
 * it, and the outcome goes to AddressDeleteResultCallback. Cancelling does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.ViewGroup;

import com.mx.store16770.R;

import com.mx.talbetia.lord.callback.ConfirmCallback;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.address.task.DeleteAddressTask;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;

import java.util.HashMap;

class AddressDeleteCallback implements ConfirmCallback {
    final AddressEditActivity activity;

    AddressDeleteCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 设置请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", activity.addressId);
        // The token is read from AppState.userInfo at confirm time, so userInfo must be non-null
        // when the user confirms.
        params.put("token", AppState.userInfo.get("token"));
        params.put("mid", AppConfig.MID_PARAM);
        HashMap<String, Object> request = new HashMap<>();
        request.put("request", "UAD");
        request.put("param", params);
        String jsonString = JsonUtil.toJson(request);
        // 调用异步任务提交地址删除请求
        DeleteAddressTask deleteTask = new DeleteAddressTask("",
            activity, (ViewGroup) activity.findViewById(R.id.address_detail_layout),
            jsonString);
        // The result callback reaches the activity through this object's activity field, so it can
        // show a toast or finish the page once the task ends.
        ResponseCallback callback = new AddressDeleteResultCallback(this);
        deleteTask.execute(callback);
    }

    @Override
    public void onCancel() {
        // 不需要任何处理
    }
}
