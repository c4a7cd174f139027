/*
 * Gson type token for a HashMap from String to Object that keeps a reference to the
 * OrderRequestTask that created it.
 */
package com.mx.talbetia.lord.task2;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class OrderRequestTypeToken extends TypeToken<HashMap<String, Object>> {
    final OrderRequestTask task;

    OrderRequestTypeToken(OrderRequestTask orderRequestTask) {
        this.task = orderRequestTask;
    }
}
