/*
 * Gson TypeToken subclass that captures HashMap<String, Object> so JSON objects can be parsed into
 * that generic map.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

/**
 * HashMap<String, Object>的类型信息
 */

class EventResponseType extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {

    final HomeStoreActivity activity;

    EventResponseType(HomeStoreActivity activity){
        this.activity = activity;

    }
    
}
