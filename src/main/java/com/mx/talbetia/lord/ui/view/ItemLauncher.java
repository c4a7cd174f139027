package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.Intent;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.order.AppConfig;

import java.util.ArrayList;

/**
 * 首页列表项的跳转
 */
public class ItemLauncher {

	/**
	 * 打开店铺，同 ActivityLauncher.launch
	 */
	public static void open(int position, Context context, Class<?> target, String from,
			ArrayList<LinkedTreeMap<String, Object>> list, LinkedTreeMap<String, Object> item) {
		// Delegates, so the uid check and the AppConfig.storeUid update match ActivityLauncher
		// exactly.
		ActivityLauncher.launch(position, context, target, from, list, item);
	}

	/**
	 * 打开分类的商品列表：分类 id 与名称放在 HomePage_product_id、HomePage_product_name 中
	 */
	public static void openFromList(int position, Context context, Class<?> target, String from,
			ArrayList<LinkedTreeMap<String, Object>> list) {
		// 没有数据时不跳转
		if (list == null || position >= list.size() || list.get(position).get("id") == null) {
			return;
		}
		LinkedTreeMap<String, Object> row = list.get(position);
		Intent intent = new Intent(context, target);
		intent.putExtra(AppConfig.FROM_LAYOUT_KEY, from);
		intent.putExtra("HomePage_product_id", row.get("id").toString());
		if (row.get("name") != null) {
			intent.putExtra("HomePage_product_name", row.get("name").toString());
		}
		context.startActivity(intent);
	}
}
