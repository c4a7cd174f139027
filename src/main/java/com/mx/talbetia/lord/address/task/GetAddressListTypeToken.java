/*
 * Supplies Gson with the HashMap<String,Object> type for address list replies.
 */
package com.mx.talbetia.lord.address.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class GetAddressListTypeToken extends TypeToken<HashMap<String,Object>> {
}
