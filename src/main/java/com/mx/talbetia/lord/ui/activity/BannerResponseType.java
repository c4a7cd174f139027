/*
 * Captures the HashMap<String, Object> generic type as a Gson TypeToken and keeps a reference to
 * the home shop activity.
 */
package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class BannerResponseType extends TypeToken<HashMap<String, Object>>
{
  final HomeShopActivity activity;

  BannerResponseType(HomeShopActivity activity)
  {
    this.activity = activity;
  }
}
