/*
 * A Gson TypeToken whose HashMap<String, Object> supertype names the map shape that OrderListTask
 * parses into.
 */
package com.mx.talbetia.lord.task2;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class OrderListTypeToken extends TypeToken<HashMap<String, Object>> {
    final OrderListTask task;

    OrderListTypeToken(OrderListTask orderListTask) {
        this.task = orderListTask;
    }
}
