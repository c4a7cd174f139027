package com.mx.talbetia.lord.task;

import java.util.HashMap;

// Type token for parsing the consulting response into a HashMap.
class MessageConsultingTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
	/**
	 * Holds the owning task. Nothing in this class reads it.
	 */
	final SubmitTask task;

	MessageConsultingTypeToken(SubmitTask task) {
		this.task = task;
	}
}
