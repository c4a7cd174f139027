package com.mx.talbetia.lord.task2;

import java.util.HashMap;

// 用于将响应解析为 HashMap<String, Object> 的类型标记
class ProductDetailsTypeToken extends com.a.a.c.a_2<HashMap<String, Object>>{
    final ProductDetailsTask task;

    /**
     * Keeps the owning task reachable for as long as this token lives.
     */
    ProductDetailsTypeToken(ProductDetailsTask task) {
        this.task = task;
    }
}
