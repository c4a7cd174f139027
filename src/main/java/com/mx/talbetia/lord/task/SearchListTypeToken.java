package com.mx.talbetia.lord.task;

import java.util.HashMap;

// Type token for parsing the search response into a HashMap.
class SearchListTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
	/**
	 * Holds the owning task. Nothing in this class reads it.
	 */
	final GoodsSearchTask task;

	SearchListTypeToken(GoodsSearchTask task) {
		this.task = task;
	}
}
