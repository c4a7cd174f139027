/*
 * Gson type token used by GetGoodsListTask to parse its JSON reply into a HashMap.
 */
package com.mx.talbetia.lord.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class GoodsListTypeToken extends
		TypeToken<HashMap<String, Object>> {
	final GetGoodsListTask owner;

	GoodsListTypeToken(final GetGoodsListTask task) { //赋值
		this.owner = task;
	}
}
