package com.mx.talbetia.lord.task2;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Given to JsonUtil.fromJson in doRequest; its type argument is HashMap<String, Object>.
 */
class NumberOfSingleBarTypeToken extends TypeToken<HashMap<String, Object>> {
    final NumberOfSingleBarTask task;

    NumberOfSingleBarTypeToken(NumberOfSingleBarTask numberOfSingleBarTask) {
        this.task = numberOfSingleBarTask;
    }
}
