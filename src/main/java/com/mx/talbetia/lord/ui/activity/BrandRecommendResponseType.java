package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * A second Gson token for HashMap<String, Object>, the same type as BannerResponseType.
 */
class BrandRecommendResponseType extends TypeToken<HashMap<String, Object>>
{
  final HomeShopActivity activity;

  /**
   * Subclassing lets Gson capture the generic map type despite erasure.
   */
  BrandRecommendResponseType(HomeShopActivity activity)
  {
    this.activity = activity;
  }
}
