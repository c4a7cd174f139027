package com.mx.talbetia.lord.task2;

import com.a.a.c.a_2;

import java.util.HashMap;

/**
 * Passed to JsonUtil.parse for the response map. owner is the creating task.
 */
class GetStoreAllgoodsListResultType extends a_2<HashMap<String, Object>> {
	final GetStoreAllgoodsListTask owner;
	
	GetStoreAllgoodsListResultType(GetStoreAllgoodsListTask o){
    	owner=o;
	}
}
