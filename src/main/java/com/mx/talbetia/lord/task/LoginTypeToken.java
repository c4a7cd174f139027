package com.mx.talbetia.lord.task;

import java.util.HashMap;

// Type token for parsing the login response into a HashMap.
class LoginTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
	/**
	 * Holds the owning task. Nothing in this class reads it.
	 */
	final LoginTask task;

	LoginTypeToken(LoginTask task) {
		this.task = task;
	}
}
