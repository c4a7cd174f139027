package com.mx.talbetia.lord.task2;

import java.util.HashMap;

import com.a.a.c.a_2;

/**
 * Given to JsonUtil.fromJson in doRequest; its type argument is HashMap<String, Object>.
 */
class AddressListTypeToken extends a_2<HashMap<String, Object>> {
    final OrderListTask task;

    AddressListTypeToken(OrderListTask orderListTask) {
        this.task = orderListTask;
    }
}
