/*
 * Gson type token for HashMap<String,Object> replies, holding the CheckOrderTask given to it.
 */
package com.mx.talbetia.lord.task2;

import java.util.HashMap;

class CheckOrderTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String,Object>> {
	final CheckOrderTask task;

	CheckOrderTypeToken(CheckOrderTask task) {
		this.task = task;
	}
}
