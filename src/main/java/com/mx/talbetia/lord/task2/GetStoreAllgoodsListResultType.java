/*
 * Gson type token for a String-to-Object HashMap, used by GetStoreAllgoodsListTask to parse its
 * reply.
 */
package com.mx.talbetia.lord.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class GetStoreAllgoodsListResultType extends TypeToken<HashMap<String, Object>> {
	final GetStoreAllgoodsListTask owner;
	
	GetStoreAllgoodsListResultType(GetStoreAllgoodsListTask o){
    	owner=o;
	}
}
