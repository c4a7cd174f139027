/*
 * A HashMap<String, Object> type token that keeps a GoodsInfoTask reference, built the same way as
 * GoodsDetailsTypeToken.
 */
package com.mx.talbetia.lord.task2;

import java.util.HashMap;

// 用于将响应解析为 HashMap<String, Object> 的类型标记
class ProductDetailsTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>>{
    final GoodsInfoTask task;

    ProductDetailsTypeToken(GoodsInfoTask task) {
        this.task = task;
    }
}
