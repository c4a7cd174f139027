package com.mx.talbetia.lord.task2;

import java.util.HashMap;

import com.a.a.c.a_2;

/**
 * Given to JsonUtil.fromJson in doRequest; its type argument is HashMap<String, Object>.
 */
class NumberOfSingleBarTypeToken extends a_2<HashMap<String, Object>> {
    final NumberOfSingleBarTask task;

    NumberOfSingleBarTypeToken(NumberOfSingleBarTask numberOfSingleBarTask) {
        this.task = numberOfSingleBarTask;
    }
}
