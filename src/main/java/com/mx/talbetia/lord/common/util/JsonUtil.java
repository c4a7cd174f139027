/*
 * Wraps one shared Gson instance. The TypeToken passed in decides the result type, and parse
 * simply calls fromJson.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 转换工具：对象读成 LinkedTreeMap，数组读成 ArrayList，数字读成 Double
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, TypeToken<T> type) {
		return gson.fromJson(json, type.getType());
	}

	public static <T> T parse(String json, TypeToken<T> type) {
		return fromJson(json, type);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
