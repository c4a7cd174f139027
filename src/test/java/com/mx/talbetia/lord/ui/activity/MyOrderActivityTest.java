/*
 * Tests the order list and order detail screens against the shop server, with a login before each
 * test. Tests create orders through ShopperHelper.order, then open MyOrderActivity with a "from"
 * filter or MyOrderDetailActivity with an order code. They assert on views, started intents,
 * toasts and dialogs. codes turns whatever adapter the list ended with into its order codes in
 * display order, so filter results compare as plain lists. withoutPicture points the app's three
 * base URLs at a second server with changed seed data and restores them on close.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.order.AppConfig;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends ShopTestSupport {

	/**
	 * Runs before each test, so every screen opened here sees a logged-in user.
	 */
	@Before
	public void logIn() {
		ShopperHelper.logIn();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Waits until the list has an adapter or the empty button is visible, whichever comes first.
	 */
	private static MyOrderActivity openList(String from) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("from", from);
		MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
		assertTrue(waitUntil(() -> activity.orderListView.getAdapter() != null
				|| activity.emptyButton.getVisibility() == View.VISIBLE));
		return activity;
	}

	private static List<String> codes(MyOrderActivity activity) {
		List<String> codes = new ArrayList<>();
		ListAdapter adapter = activity.orderListView.getAdapter();
		// The adapter null check sits in the loop condition, so a list that never got an adapter
		// yields an empty list instead of throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			codes.add(((Map<?, ?>) adapter.getItem(i)).get("order_code").toString());
		}
		return codes;
	}

	private static MyOrderDetailActivity openDetail(String orderCode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class)
				.putExtra("order_code", orderCode);
		MyOrderDetailActivity activity = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
		// orderInfo is filled once the detail request answers, and no view is read before that.
		assertTrue(waitUntil(() -> activity.orderInfo != null));
		return activity;
	}

	@Test
	public void listsMyOrdersUnderEachFilter() {
		String unpaid = ShopperHelper.order("101", "2");
		String cash = ShopperHelper.order("102", "1");
		// The order for 102 is paid with the ALIPAY request at paytype "1". The order for 101
		// stays unpaid, so each one belongs to a different filter.
		ShopperHelper.post(ApiConfig.mallderUrl, "ALIPAY", ShopperHelper.params("order_code", cash, "paytype", "1"));

		MyOrderActivity all = openList("home_alllist");
		// The later order, cash, comes before unpaid, so the list is newest first.
		assertEquals(List.of(cash, unpaid), codes(all));
		assertEquals(View.GONE, all.emptyButton.getVisibility());
		assertEquals(List.of(unpaid), codes(openList("home_unpay")));
		assertEquals(List.of(cash), codes(openList("home_wait")));
		// Neither order is in the home_road filter, so the list is empty and the empty button
		// shows.
		MyOrderActivity road = openList("home_road");
		assertEquals(0, codes(road).size());
		assertEquals(View.VISIBLE, road.emptyButton.getVisibility());
	}

	@Test
	public void withoutOrdersTheEmptyViewShows() {
		MyOrderActivity activity = openList("home_alllist");
		assertEquals(View.VISIBLE, activity.emptyButton.getVisibility());
		assertEquals(0, codes(activity).size());
	}

	@Test
	public void rowOpensDetailsWithGoodsAddressSumStateAndStoreLink() {
		String code = ShopperHelper.order("101", "2");
		MyOrderActivity list = openList("home_alllist");
		ListView listView = list.orderListView;
		View row = listView.getAdapter().getView(0, null, listView);
		// Tapping the row's order_listview view starts the detail screen, with the order code as
		// an extra.
		row.findViewById(R.id.order_listview).performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(code, started.getStringExtra("order_code"));

		// Opens the detail screen from the code the intent carried, the same way the app would.
		MyOrderDetailActivity detail = openDetail(started.getStringExtra("order_code"));
		assertEquals(code, detail.orderNumView.getText().toString());
		assertEquals(text(R.string.send_the_goods), detail.orderStatusView.getText().toString());
		assertEquals("张三", detail.nameView.getText().toString());
		assertEquals("天河路1号", detail.addressView.getText().toString());
		assertEquals(1, detail.orderAdapter.getCount());
		assertEquals("纯棉T恤", detail.productList.get(0).get("name"));
		assertEquals("¥39.00", detail.totalSumView.getText().toString());
		assertEquals("请尽快发货", detail.leaveMessageView.getText().toString());
		assertEquals(text(R.string.online_payment), detail.orderPayWayView.getText().toString());

		// Tapping the store name starts HomeStoreActivity and sets the global AppConfig.storeUid
		// to that store's id.
		detail.storeNameView.performClick();
		Intent store = shadowOf(detail).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("潮流服饰馆", store.getStringExtra("store_name"));
		assertEquals("2001", AppConfig.storeUid);
	}

	/** A second stand-in where the goods gid has no picture; the app's mall, order and cart URLs point at it until close. */
	static AutoCloseable withoutPicture(String gid) throws Exception {
		// Edits the seed JSON before the server starts: each goods whose id equals gid gets an
		// empty pics array.
		JsonObject seed = seed();
		for (JsonElement goods : seed.getAsJsonArray("goods")) {
			if (goods.getAsJsonObject().get("id").getAsString().equals(gid)) {
				goods.getAsJsonObject().add("pics", new JsonArray());
			}
		}
		ShopServer server = startServer(seed);
		// The shop.server property holds the main server's base address. Replacing only that
		// prefix keeps each URL's path and points it at the new server.
		String main = System.getProperty("shop.server");
		// The original URLs are kept so the returned closer can put them back before stopping the
		// server. Otherwise later tests would keep calling a stopped server.
		String[] urls = {ApiConfig.mallUrl, ApiConfig.mallderUrl, ApiConfig.mallCartUrl};
		ApiConfig.mallUrl = urls[0].replace(main, server.baseUrl());
		ApiConfig.mallderUrl = urls[1].replace(main, server.baseUrl());
		ApiConfig.mallCartUrl = urls[2].replace(main, server.baseUrl());
		return () -> {
			ApiConfig.mallUrl = urls[0];
			ApiConfig.mallderUrl = urls[1];
			ApiConfig.mallCartUrl = urls[2];
			server.stop();
		};
	}

	@Test
	public void aDetailRowReusedForOtherGoodsShowsOnlyTheirPriceAndPicture() throws Exception {
		try (AutoCloseable server = withoutPicture("102")) {
			ShopperHelper.logIn();
			// Ordering "101,102" gives the detail adapter two goods rows.
			MyOrderDetailActivity detail = openDetail(ShopperHelper.order("101,102", "2"));
			View row = detail.orderAdapter.getView(0, null, detail.orderListView);
			// Passes row 0's view back in as the convertView for row 1, the way a recycling list
			// would. The asserts then check that row 1's price replaces the old one, the old-price
			// view is hidden, and no image load is pending, since 102 has no pictures.
			detail.orderAdapter.getView(1, row, detail.orderListView);
			assertEquals("¥129.00", ((TextView) row.findViewById(R.id.goods_price)).getText().toString());
			assertEquals(View.INVISIBLE, row.findViewById(R.id.goods_price_old).getVisibility());
			assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.goods_image)));
		}
	}

	@Test
	public void payingOnlineTellsThatTheOrderIsNotPaid() {
		String code = ShopperHelper.order("101", "2");
		MyOrderDetailActivity detail = openDetail(code);
		// Paying online here fails. orderData keeps the status string the payment step returned,
		// and the order stays in the unpaid filter.
		detail.submitOrderButton.performClick();
		assertTrue(waitUntil(() -> ShadowToast.getLatestToast() != null));
		assertEquals(text(R.string.payment_failure), ShadowToast.getTextOfLatestToast());
		assertTrue(detail.orderData.contains("resultStatus={6001}"));
		assertEquals(List.of(code), codes(openList("home_unpay")));
	}

	@Test
	public void cancellingAnUnpaidOrderAfterConfirming() {
		String code = ShopperHelper.order("101", "2");
		MyOrderDetailActivity detail = openDetail(code);
		// The positive button confirms the cancel. The status then changes once the cancel request
		// answers, which is why the test polls for it.
		AlertDialog dialog = clickCancel(detail);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> text(R.string.become_invalid).equals(detail.orderStatusView.getText().toString())));
		assertEquals(text(R.string.cancel_success), ShadowToast.getTextOfLatestToast());
		assertFalse(codes(openList("home_unpay")).contains(code));
	}

	@Test
	public void decliningTheCancelDialogKeepsTheOrder() {
		String code = ShopperHelper.order("101", "2");
		MyOrderDetailActivity detail = openDetail(code);
		AlertDialog dialog = clickCancel(detail);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs what the click posted to the main looper, so the dialog has closed before isShowing
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(text(R.string.send_the_goods), detail.orderStatusView.getText().toString());
		assertEquals(List.of(code), codes(openList("home_unpay")));
	}

	private static AlertDialog clickCancel(MyOrderDetailActivity detail) {
		// The dialog appears right after the click with no waiting, so the latest dialog is read
		// directly and must not be null.
		detail.cancelOrderButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(text(R.string.sure_cancel_order), shadowOf(dialog).getMessage().toString());
		return dialog;
	}
}
