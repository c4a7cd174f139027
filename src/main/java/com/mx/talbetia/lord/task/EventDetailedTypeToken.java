/*
 * Gson type token that lets GetEventDetailedTask parse its JSON reply into a String-to-Object
 * HashMap.
 */
package com.mx.talbetia.lord.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class EventDetailedTypeToken extends
		TypeToken<HashMap<String, Object>> {
	final GetEventDetailedTask owner;

	EventDetailedTypeToken(final GetEventDetailedTask task) {
		this.owner = task;
	}
}
