/*
 * Gson type token for HashMap<String,Object> replies, holding one AlipayTask.
 */
package com.mx.talbetia.lord.task2;

import java.util.HashMap;

class AlipayTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String,Object>> {
	final AlipayTask task;

	AlipayTypeToken(AlipayTask task) {
		this.task = task;
	}
}
