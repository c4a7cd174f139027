package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.Intent;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.order.AppConfig;

import java.util.ArrayList;

/**
 * 从列表行打开店铺
 */
public class ActivityLauncher {

	/**
	 * 打开店铺：list 不为空时取第 position 行，否则取 item。店铺 uid 记入 AppConfig.storeUid，店名放在
	 * store_name 中。
	 */
	public static void launch(int position, Context context, Class<?> target, String from,
			ArrayList<LinkedTreeMap<String, Object>> list, LinkedTreeMap<String, Object> item) {
		LinkedTreeMap<String, Object> row = item;
		if (list != null) {
			// A non-null list always wins over item, and an out-of-range position gives no row, so
			// nothing opens.
			row = position < list.size() ? list.get(position) : null;
		}
		// 没有数据时不跳转
		if (row == null || row.get("uid") == null) {
			return;
		}
		// Set globally before the activity starts; StoreBabyCategoryListActivity reads it from
		// here, not from an extra.
		AppConfig.storeUid = row.get("uid").toString();
		Intent intent = new Intent(context, target);
		intent.putExtra(AppConfig.FROM_LAYOUT_KEY, from);
		if (row.get("app_name") != null) {
			intent.putExtra(AppConfig.STORE_NAME_KEY, row.get("app_name").toString());
		}
		context.startActivity(intent);
	}
}
