package com.mx.talbetia.lord.task2;

import java.util.HashMap;

/**
 * Type token with argument HashMap<String,Object>, bound to one SubmitOrderTask.
 */
class SubmitOrderTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String,Object>> {
	final SubmitOrderTask task;

	/**
	 * Gson reads only the captured type argument; the task does not affect parsing.
	 */
	SubmitOrderTypeToken(SubmitOrderTask task) {
		this.task = task;
	}
}
