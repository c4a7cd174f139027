/*
 * Gson type token for a String-to-Object HashMap, which FavoriteTask passes to JsonUtil.parse.
 */
package com.mx.talbetia.lord.task.collection;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AddCollectionResultType extends TypeToken<HashMap<String, Object>> {
	final FavoriteTask owner;
    AddCollectionResultType(FavoriteTask o){
    	owner=o;
	}
}
