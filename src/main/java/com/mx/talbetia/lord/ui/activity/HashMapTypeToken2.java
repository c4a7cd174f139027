package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

/**
 * HashMap<String, Object>的类型信息
 */

class HashMapTypeToken2 extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {

    final HomeStoreActivity activity;

    HashMapTypeToken2(HomeStoreActivity activity){
        this.activity = activity;

    }
    
}
