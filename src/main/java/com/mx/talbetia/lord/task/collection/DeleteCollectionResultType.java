/*
 * Gson type token for a String-to-Object HashMap, used by DeleteCollectionTask to parse its reply.
 */
package com.mx.talbetia.lord.task.collection;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class DeleteCollectionResultType extends TypeToken<HashMap<String, Object>> {
	final DeleteCollectionTask owner;
    DeleteCollectionResultType(DeleteCollectionTask o){
    	owner=o;
	}
}
