/*
 * Provides Gson the HashMap<String,Object> type for single-address replies.
 */
package com.mx.talbetia.lord.address.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class GetAddressMessageTypeToken extends TypeToken<HashMap<String,Object>> {
}
