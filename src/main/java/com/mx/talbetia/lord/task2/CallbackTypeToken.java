package com.mx.talbetia.lord.task2;

import java.util.HashMap;

/**
 * Type token with argument HashMap<String,Object>, bound to one SubmitOrderTask.
 */
class CallbackTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String,Object>> {
	final SubmitOrderTask task;

	CallbackTypeToken(SubmitOrderTask task) {
		this.task = task;
	}
}
