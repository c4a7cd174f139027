/*
 * Gson type token that lets GetLatestGoodsTask parse its JSON reply into a String-to-Object
 * HashMap.
 */
package com.mx.talbetia.lord.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LatestGoodsTypeToken extends
		TypeToken<HashMap<String, Object>> {
	final GetLatestGoodsTask owner;

	LatestGoodsTypeToken(final GetLatestGoodsTask task) { //赋值
		this.owner = task;
	}
}
