/*
 * Gson type token for HashMap<String,Object> replies, holding the StoreRecommendTask given to it.
 */
package com.mx.talbetia.lord.task2;

import java.util.HashMap;

class StoreRecommendTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String,Object>> {
	final StoreRecommendTask task;

	StoreRecommendTypeToken(StoreRecommendTask task) {
		this.task = task;
	}
}
