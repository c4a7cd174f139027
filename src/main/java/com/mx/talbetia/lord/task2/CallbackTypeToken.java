package com.mx.talbetia.lord.task2;

import java.util.HashMap;

/**
 * Type token with argument HashMap<String,Object>, bound to one CallbackTask.
 */
class CallbackTypeToken extends com.a.a.c.a_2<HashMap<String,Object>> {
	final CallbackTask task;

	CallbackTypeToken(CallbackTask task) {
		this.task = task;
	}
}
