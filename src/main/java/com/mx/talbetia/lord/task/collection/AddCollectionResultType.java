package com.mx.talbetia.lord.task.collection;

import com.a.a.c.a_2;

import java.util.HashMap;

/**
 * Passed to JsonUtil.parse for the response map. owner is the creating task.
 */
class AddCollectionResultType extends a_2<HashMap<String, Object>> {
	final FavoriteTask owner;
    AddCollectionResultType(FavoriteTask o){
    	owner=o;
	}
}
