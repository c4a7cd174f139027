/*
 * Robolectric tests of the two search modes of CommonGoodsListActivity, chosen by the "from" extra
 * with the keyword in "wd": 1 searches goods and 2 searches stores. Each test opens the screen
 * through open, which returns only after the search has finished. It then reads the results from
 * AppState.goodsList or the shop adapter. Finally it clicks a row built by the adapter and checks
 * the intent that the click starts.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonGoodsListActivityTest extends ShopTestSupport {

	/**
	 * setup() runs create, start and resume, and the search may still be running afterwards.
	 * Waiting for searching to turn false means every caller sees finished results. The assertion
	 * fails the test if that never happens.
	 */
	private static CommonGoodsListActivity open(int from, String wd) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonGoodsListActivity.class)
				.putExtra("from", from).putExtra("wd", wd);
		CommonGoodsListActivity activity = Robolectric.buildActivity(CommonGoodsListActivity.class, intent).setup().get();
		assertTrue(waitUntil(() -> !activity.searching));
		return activity;
	}

	/**
	 * Asking the adapter for a fresh row with a null convertView gives the test the row's click
	 * listeners without needing the list to be laid out or the position to be on screen.
	 */
	private static View row(CommonGoodsListActivity activity, int position) {
		ListView list = activity.goodsListView;
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void goodsFoundByKeywordOpenTheirDetails() {
		CommonGoodsListActivity activity = open(1, "手机");
		assertEquals(3, AppState.goodsList.size());
		assertEquals("手机支架", AppState.goodsList.get(0).get("name"));
		// Rows hold more than one goods cell. The second cell of row 0 belongs to the goods at
		// index 1, which is why the expected gid below is read from index 1 rather than index 0.
		row(activity, 0).findViewById(R.id.product_list_item_child2).performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(AppState.goodsList.get(1).get("id"), details.getStringExtra("gid"));
	}

	@Test
	public void storesFoundByNameOpenTheStorePage() {
		CommonGoodsListActivity activity = open(2, "服饰");
		assertEquals(1, activity.shopAdapter.getCount());
		row(activity, 0).findViewById(R.id.mall_brand_item_lay).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("潮流服饰馆", store.getStringExtra("store_name"));
		// Opening a store also writes the store's uid into the static AppConfig.storeUid, so later
		// screens can read it.
		assertEquals("2001", AppConfig.storeUid);
	}

	@Test
	public void noMatchShowsTheEmptyView() {
		CommonGoodsListActivity activity = open(1, "飞机");
		assertEquals(View.VISIBLE, activity.noGoodsButton.getVisibility());
		// A goods search with no match both shows the empty view and toasts no_more_data.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
		// The same keyword is searched again in store mode, to check that store mode also falls
		// back to the empty view.
		CommonGoodsListActivity stores = open(2, "飞机");
		assertEquals(View.VISIBLE, stores.noGoodsButton.getVisibility());
	}
}
