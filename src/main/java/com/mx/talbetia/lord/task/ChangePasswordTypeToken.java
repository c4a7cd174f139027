/*
 * Gson type token that lets UpdatePasswordTask parse its JSON reply into a HashMap<String,
 * Object>.
 */
package com.mx.talbetia.lord.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ChangePasswordTypeToken extends
		TypeToken<HashMap<String, Object>> {
	final UpdatePasswordTask owner;

	ChangePasswordTypeToken(final UpdatePasswordTask task) {
		this.owner = task;
	}
}
