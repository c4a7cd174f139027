package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for the cached ad reply, whose "result" the caller reads as the ad list. The map
 * is raw because the reply also holds "code", which is not a list.
 */
@SuppressWarnings("rawtypes")
class AdListType extends TypeToken<HashMap>
{
  final HomeShopActivity activity;

  /**
   * Gson reads only the captured raw HashMap type; activity does not affect parsing.
   */
  AdListType(HomeShopActivity activity)
  {
    this.activity = activity;
  }
}
