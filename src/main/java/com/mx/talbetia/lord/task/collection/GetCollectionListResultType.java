package com.mx.talbetia.lord.task.collection;

import com.a.a.c.a_2;

import java.util.HashMap;

/**
 * Passed to JsonUtil.parse for the response map. owner is the creating task.
 */
class GetCollectionListResultType extends a_2<HashMap<String, Object>> {
	final CollectionListTask owner;
    GetCollectionListResultType(CollectionListTask o){
    	owner=o;
	}
}
