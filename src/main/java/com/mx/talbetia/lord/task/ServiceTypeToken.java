/*
 * Gson type token that lets ServiceTask parse its reply into a HashMap.
 */
package com.mx.talbetia.lord.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ServiceTypeToken extends
		TypeToken<HashMap<String, Object>> {
	final ServiceTask owner;

	ServiceTypeToken(final ServiceTask task) {
		this.owner = task;
	}
}
