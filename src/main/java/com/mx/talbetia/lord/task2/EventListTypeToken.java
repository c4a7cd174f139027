/*
 * Gson type token for HashMap<String,Object> replies, holding one EventListTask.
 */
package com.mx.talbetia.lord.task2;

import java.util.HashMap;

class EventListTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String,Object>> {
	final EventListTask task;

	EventListTypeToken(EventListTask task) {
		this.task = task;
	}
}
