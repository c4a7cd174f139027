/*
 * Tests the product list screen for each source chosen by the "FROM_LAY" extra: a home category, a
 * sub-category, and a store's new or discount goods. Loaded goods go into the shared
 * AppState.categoryGoods list, while the adapter shows only a page of them, so the tests check
 * both. open waits for the adapter and then checks that no load is still running. The ids helpers
 * turn either expected ids or a goods list into one comma-joined string, so an order can be
 * checked in one assert.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest extends ShopTestSupport {

	@Test
	public void categoryGoodsPageToTheEndAndOpenDetails() {
		ProductListActivity list = open(new Intent().putExtra("FROM_LAY", "HOMESHOP")
				.putExtra("HomePage_product_id", "2").putExtra("HomePage_product_name", "数码"));
		assertEquals("数码", list.titleView.getText().toString());
		// Category "2" holds 9 goods, but the adapter shows only the first 5, one page.
		assertEquals(9, AppState.categoryGoods.size());
		assertEquals(5, list.productAdapter.getCount());

		// Uses HomeStoreActivityTest's scroll helper to reach the end of the list.
		HomeStoreActivityTest.scrollToEnd(list.productListView);
		assertTrue(waitUntil(() -> !list.hasMore));
		assertEquals(View.VISIBLE, list.noGoodsView.getVisibility());
		// Once hasMore is false and noGoodsView shows, the size is still 9, so reaching the end
		// fetched nothing more.
		assertEquals(9, AppState.categoryGoods.size());

		View row = list.productAdapter.getView(0, null, list.productListView);
		row.findViewById(R.id.product_list_item_child).performClick();
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(AppState.categoryGoods.get(0).get("id"), details.getStringExtra("gid"));
	}

	@Test
	public void subCategoryGoods() {
		ProductListActivity list = open(new Intent().putExtra("FROM_LAY", "MallType")
				.putExtra("MallType_product_id", "22").putExtra("MallType_product_name", "电脑"));
		assertEquals(6, AppState.categoryGoods.size());
	}

	@Test
	public void storeNewAndDiscountGoods() {
		// The global storeUid picks which store's new and discount goods are loaded.
		AppConfig.storeUid = "2001";
		ProductListActivity fresh = open(new Intent().putExtra("FROM_LAY", "store_new_product"));
		assertEquals(fresh.getString(R.string.the_latest_goods), fresh.titleView.getText().toString());
		// New goods come back as 106, 102, 101, and discount goods below as 105, 103, 101, so each
		// list has its own order.
		assertEquals(ids("106", "102", "101"), ids(AppState.categoryGoods));

		ProductListActivity cheap = open(new Intent().putExtra("FROM_LAY", "store_discount_product"));
		assertEquals(ids("105", "103", "101"), ids(AppState.categoryGoods));
	}

	@Test
	public void pullDownReloadsTheList() {
		AppConfig.storeUid = "2002";
		ProductListActivity list = open(new Intent().putExtra("FROM_LAY", "store_discount_product"));
		int size = AppState.categoryGoods.size();
		// Removes one goods from the shared list. Getting the full size back later shows that the
		// pull really reloaded.
		AppState.categoryGoods.remove(0);

		View pull = list.refreshView;
		long t = SystemClock.uptimeMillis();
		// A fake drag with one start time t: down at y 10, moves to 150 and then 300, and up at
		// 300. That is a 290 px pull over 150 ms, and the screen must be loading right after the
		// release.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
		assertTrue(list.loading);
		assertTrue(waitUntil(() -> !list.loading));
		assertEquals(size, AppState.categoryGoods.size());
		// After the reload the pull header has scrolled back to rest.
		assertEquals(0, pull.getScrollY());
	}

	// ---- steps ----

	private static ProductListActivity open(Intent intent) {
		ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
		assertTrue(waitUntil(() -> list.productAdapter != null));
		assertFalse(list.loading);
		return list;
	}

	private static String ids(String... ids) {
		// For example, ids("106", "102", "101") gives "106,102,101".
		return String.join(",", ids);
	}

	private static String ids(java.util.List<com.google.gson.internal.LinkedTreeMap<String, Object>> goods) {
		StringBuilder text = new StringBuilder();
		for (java.util.Map<String, Object> g : goods) {
			// Adds a comma before every id except the first, matching the join in the other ids.
			text.append(text.length() == 0 ? "" : ",").append(g.get("id"));
		}
		return text.toString();
	}
}
