/*
 * Drives the order confirmation screen in both of its entry modes: buy now from goods details, and
 * settling lines from the cart. The static AppState fields the screen reads are filled from the
 * mall service through AddressActivityTest.post before the activity is built. @Before logs in
 * again for each test, and onlyOrder then expects exactly one order, so the tests rely on a new
 * user without earlier orders. The scenarios cover the count buttons changing the total, choosing
 * an address through the real address screen, refusing an order with no address, and submitting
 * with cash on delivery or online payment.
 */
package com.mx.talbetia.lord.ui.activity;

import static com.mx.talbetia.lord.ui.activity.AddressActivityTest.addAddress;
import static com.mx.talbetia.lord.ui.activity.AddressActivityTest.post;
import static com.mx.talbetia.lord.ui.activity.AddressActivityTest.text;
import static com.mx.talbetia.lord.ui.activity.AddressActivityTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.order.AppState;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyCheckOrderActivityTest extends ShopTestSupport {

	@Before
	public void logIn() throws Exception {
		// The login helper lives in AddressActivityTest and is shared with that class.
		AddressActivityTest.logIn();
	}

	/** Opens the screen as goods details' "buy now" does, with what GoodsInfoCallback left behind. */
	@SuppressWarnings("unchecked")
	private static ActivityController<MyCheckOrderActivity> buyNow(String gid) throws Exception {
		// GINFO's result is stored just as the details screen leaves it, and the picture list is
		// taken from that same map.
		AppState.goodsDetail = (LinkedTreeMap<String, Object>) post(ApiConfig.mallUrl, "GINFO", "gid", gid).get("result");
		AppState.goodsPictures = (ArrayList<String>) AppState.goodsDetail.get("picture");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCheckOrderActivity.class)
				.putExtra("from", "GoodsDetails").putExtra("id", gid)
				.putExtra("uid", AppState.goodsDetail.get("uid").toString());
		// The controller is returned instead of the activity, so pickFirstAddress can drive the
		// lifecycle.
		return Robolectric.buildActivity(MyCheckOrderActivity.class, intent).setup();
	}

	private static String shown(MyCheckOrderActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ListView rows(MyCheckOrderActivity activity, int count) {
		ListView list = (ListView) activity.findViewById(R.id.order_ceck_listview);
		// The child count is the number of rows laid out, so callers get the list only after the
		// rows exist.
		assertTrue(waitUntil(() -> list.getChildCount() == count));
		return list;
	}

	/** Edit address, pick the first one on the real address screen, come back to the order. */
	private static void pickFirstAddress(ActivityController<MyCheckOrderActivity> order) {
		order.get().findViewById(R.id.edit_btn).performClick();
		Intent intent = shadowOf(order.get()).getNextStartedActivity();
		// The address screen is opened with from "0", and in that mode ticking an address picks it
		// and finishes the screen.
		assertEquals("0", intent.getStringExtra("from"));
		AddressActivity pick = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
		ListView list = (ListView) pick.findViewById(R.id.adress_listview);
		assertTrue(waitUntil(() -> list.getChildCount() > 0));
		((CheckBox) list.getChildAt(0).findViewById(R.id.check_box)).performClick();
		assertTrue(pick.isFinishing());
		// The screen picks up the chosen address only on coming back, so the pause to resume steps
		// replay a return from the address screen.
		order.pause().stop().restart().start().resume();
	}

	private static void submitAndConfirm(MyCheckOrderActivity activity) {
		activity.findViewById(R.id.submit_order).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The confirm dialog must be showing before the positive button is pressed, so a submit
		// that raises no dialog fails here.
		assertEquals(text(R.string.sure_to_submit), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> onlyOrder() throws Exception {
		// OLIST returns the logged-in user's orders.
		List<Object> orders = (List<Object>) post(ApiConfig.mallderUrl, "OLIST").get("result");
		assertEquals(1, orders.size());
		return (Map<String, Object>) orders.get(0);
	}

	@Test
	public void buyNowShowsGoodsFreightTotalAndCountChangesTotal() throws Exception {
		MyCheckOrderActivity activity = buyNow("101").get();
		ListView list = rows(activity, 1);
		assertEquals(AppState.goodsDetail.get("name"), ((TextView) list.getChildAt(0).findViewById(R.id.goods_describe)).getText().toString());
		assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.goods_num)).getText().toString());
		// Freight comes in later, so the test waits for it; with freight 0.00 the total equals the
		// goods price of 39.00.
		assertTrue(waitUntil(() -> shown(activity, R.id.freight_check).equals("¥0.00")));
		assertEquals("¥39.00", shown(activity, R.id.order_price_check));
		assertEquals("¥39.00", shown(activity, R.id.total_sum_check));

		// Pressing add sets the count to 2, so the total becomes 2 × 39 = 78.00.
		list.getChildAt(0).findViewById(R.id.goods_add).performClick();
		assertTrue(waitUntil(() -> shown(activity, R.id.total_sum_check).equals("¥78.00")));
		// The list is looked up again because the rows are redrawn after the change.
		assertEquals("2", ((TextView) rows(activity, 1).getChildAt(0).findViewById(R.id.goods_num)).getText().toString());
		rows(activity, 1).getChildAt(0).findViewById(R.id.goods_decrease).performClick();
		assertTrue(waitUntil(() -> shown(activity, R.id.total_sum_check).equals("¥39.00")));
	}

	@Test
	public void cartSettleShowsSelectedLinesAndTotal() throws Exception {
		// Adding 105 twice gives one line with count 2, and 103 gives a line with count 1.
		ListView list = settle("105", "105", "103");
		MyCheckOrderActivity activity = (MyCheckOrderActivity) list.getContext();
		assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.goods_num)).getText().toString());
		assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.goods_num)).getText().toString());
		assertTrue(waitUntil(() -> shown(activity, R.id.freight_check).equals("¥0.00")));
		// With freight 0.00 the shown total matches the 257f passed as sum.
		assertEquals("¥257.00", shown(activity, R.id.total_sum_check));
	}

	@Test
	public void aRowReusedForOtherGoodsShowsOnlyTheirPriceAndPicture() throws Exception {
		// try-with-resources closes what withoutPicture returns, even if an assertion fails.
		try (AutoCloseable server = MyOrderActivityTest.withoutPicture("102")) {
			AddressActivityTest.logIn();
			ListView list = settle("105", "102");
			View row = list.getAdapter().getView(0, null, list);
			list.getAdapter().getView(1, row, list);
			assertEquals(View.INVISIBLE, row.findViewById(R.id.goods_price_old).getVisibility());
			assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.goods_image)));
		}
	}

	/** Adds the goods of store 2001 to the cart, selects its first two lines and settles them from the cart. */
	@SuppressWarnings("unchecked")
	private static ListView settle(String... gids) throws Exception {
		// Each ADDCAR request adds one goods item from store 2001, so repeating a gid raises that
		// line's count.
		for (String gid : gids) {
			post(ApiConfig.mallderUrl, "ADDCAR", "gid", gid, "uid", "2001");
		}
		// SHOPPINGCAR's result becomes the cart the screen reads.
		AppState.cartItems = (ArrayList<LinkedTreeMap<String, Object>>) post(ApiConfig.mallCartUrl, "SHOPPINGCAR").get("result");
		HashMap<String, String> selected = new HashMap<>();
		selected.put("0", "0");
		selected.put("1", "1");
		AppState.selectedItems = new HashMap<>();
		// The selection is keyed by store group "0", and inside that group by line positions "0"
		// and "1", so only the first two lines are settled.
		AppState.selectedItems.put("0", selected);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCheckOrderActivity.class)
				.putExtra("from", "shoppingcar").putExtra("sum", 257f).putExtra("uid", "2001").putExtra("position", "0");
		return rows(Robolectric.buildActivity(MyCheckOrderActivity.class, intent).setup().get(), 2);
	}

	@Test
	public void chosenAddressShowsOnTheOrder() throws Exception {
		addAddress("张三");
		ActivityController<MyCheckOrderActivity> order = buyNow("102");
		pickFirstAddress(order);
		// The name and the phone are shown after a leading tab.
		assertEquals("\t张三", shown(order.get(), R.id.name));
		assertEquals("\t13800001111", shown(order.get(), R.id.phone));
		assertEquals("张三路1号", shown(order.get(), R.id.address));
	}

	@Test
	public void submitWithoutAddressIsRefused() throws Exception {
		MyCheckOrderActivity activity = buyNow("104").get();
		// Resetting the shadow dialogs means a null latest dialog below proves the click raised no
		// confirm dialog at all.
		ShadowDialog.reset();
		activity.findViewById(R.id.submit_order).performClick();
		assertTrue(toasted(R.string.address_cant_be_empty));
		assertNull(ShadowDialog.getLatestDialog());
		// 1001 is the empty-result code, the same one the store screen gets for an empty goods
		// page, so no order was created.
		assertEquals(1001.0, post(ApiConfig.mallderUrl, "OLIST").get("code"));
	}

	@Test
	public void cashOnDeliveryCreatesTheOrder() throws Exception {
		addAddress("李四");
		ActivityController<MyCheckOrderActivity> order = buyNow("101");
		MyCheckOrderActivity activity = order.get();
		pickFirstAddress(order);
		// Raising the count to 2 makes the order total 78.00.
		rows(activity, 1).getChildAt(0).findViewById(R.id.goods_add).performClick();
		activity.findViewById(R.id.pay_way).performClick();
		// pay_way opens the payment choice, and radioGroupButton1 selects cash on delivery.
		activity.findViewById(R.id.radioGroupButton1).performClick();
		assertEquals(text(R.string.cash_on_delivery), shown(activity, R.id.order_pay_way));

		submitAndConfirm(activity);
		// A successful cash order finishes the screen.
		assertTrue(waitUntil(activity::isFinishing));
		assertTrue(ShadowToast.showedToast(text(R.string.order_submitted_successfully)));
		Map<String, Object> placed = onlyOrder();
		assertEquals("78.00", placed.get("sum"));
		// A cash-on-delivery order is stored with paytype 1 and type 1.
		assertEquals("1", placed.get("paytype"));
		assertEquals("1", placed.get("type"));
	}

	@Test
	public void onlinePaymentAnswersNotPaid() throws Exception {
		addAddress("王五");
		ActivityController<MyCheckOrderActivity> order = buyNow("102");
		pickFirstAddress(order);
		// Without a choice the screen defaults to online payment.
		assertEquals(text(R.string.online_payment), shown(order.get(), R.id.order_pay_way));

		submitAndConfirm(order.get());
		// The order is still created, but payment fails, so the screen stays open.
		assertTrue(waitUntil(() -> toasted(R.string.failure)));
		assertFalse(order.get().isFinishing());
		assertTrue(ShadowToast.showedToast(text(R.string.payment_failure)));
		Map<String, Object> placed = onlyOrder();
		assertEquals("2", placed.get("paytype"));
		// An unpaid online order is stored with paytype 2 and type 0.
		assertEquals("0", placed.get("type"));
	}
}
