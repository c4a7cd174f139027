/*
 * Gson type token for a String-to-Object HashMap, used by CollectionListTask to parse its reply.
 */
package com.mx.talbetia.lord.task.collection;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class GetCollectionListResultType extends TypeToken<HashMap<String, Object>> {
	final CollectionListTask owner;
    GetCollectionListResultType(CollectionListTask o){
    	owner=o;
	}
}
