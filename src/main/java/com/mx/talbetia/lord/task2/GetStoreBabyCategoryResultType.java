/*
 * Gson type token for a String-to-Object HashMap, used by GetStoreBabyCategoryListTask to parse
 * its reply.
 */
package com.mx.talbetia.lord.task2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class GetStoreBabyCategoryResultType extends TypeToken<HashMap<String, Object>> {
	final GetStoreBabyCategoryListTask owner;
	
	GetStoreBabyCategoryResultType(GetStoreBabyCategoryListTask o){
    	owner=o;
	}
}
