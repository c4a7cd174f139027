/*
 * Gives Gson the full HashMap<String,Object> type for parsing delete replies.
 */
package com.mx.talbetia.lord.address.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class DeleteAddressTypeToken extends TypeToken<HashMap<String,Object>> {

}
