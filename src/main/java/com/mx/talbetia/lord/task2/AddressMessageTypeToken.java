package com.mx.talbetia.lord.task2;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Given to JsonUtil.fromJson in doRequest; its type argument is HashMap<String, Object>.
 */
class AddressMessageTypeToken extends TypeToken<HashMap<String, Object>> {
    final AddressMessageTask task;

    AddressMessageTypeToken(AddressMessageTask addressMessageTask) {
        this.task = addressMessageTask;
    }
}
