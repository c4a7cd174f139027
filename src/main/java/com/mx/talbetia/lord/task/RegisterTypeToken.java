package com.mx.talbetia.lord.task;

import java.util.HashMap;

// Type token for parsing the register response into a HashMap.
class RegisterTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
	/**
	 * Holds the owning task. Nothing in this class reads it.
	 */
	final RegisterTask task;

	RegisterTypeToken(RegisterTask task) {
		this.task = task;
	}
}
