/*
 * Lets Gson parse replies as HashMap<String,Object> with generic types kept.
 */
package com.mx.talbetia.lord.address.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AddAddressTypeToken extends TypeToken<HashMap<String,Object>> {
	
}
