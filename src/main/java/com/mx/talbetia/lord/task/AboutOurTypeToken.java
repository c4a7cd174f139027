/*
 * Gson type token for reading a JSON reply as a HashMap of String to Object.
 */
package com.mx.talbetia.lord.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AboutOurTypeToken extends
		TypeToken<HashMap<String, Object>> {
	final GetAboutOurTask owner;

	AboutOurTypeToken(final GetAboutOurTask task) {
		this.owner = task;
	}
}
