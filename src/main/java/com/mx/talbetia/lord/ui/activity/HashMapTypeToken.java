package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for decoding JSON into HashMap<String, Object>.
 */
class HashMapTypeToken extends TypeToken<HashMap<String, Object>>
{
  final HomeShopActivity activity;

  HashMapTypeToken(HomeShopActivity activity)
  {
    this.activity = activity;
  }
}
