/*
 * Gson type token that reads a reply as a HashMap from String to Object.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ResponseMapType extends TypeToken<HashMap<String, Object>> {
}
