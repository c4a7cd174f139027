package com.mx.talbetia.lord.task3;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Target type for parsing the JSON response.
class GetMallShopCarGoodsListResultType extends
		TypeToken<HashMap<String, Object>> {
}
