/*
 * Checks the shopping-cart screen against the shop server seeded with stores and goods. Each test
 * logs in a fresh account, fills its cart through ADDCAR posts, then opens the screen and waits
 * for the adapter. The adapter holds one row per store, with a child line per goods. Store rows
 * are drawn again through the adapter on every look, so assertions read the state after each
 * click, and waitUntil covers changes that wait on a server answer. Counts, deletions and settling
 * are checked both on the live screen and on a newly opened one, which shows what the server kept.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.order.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest extends ShopTestSupport {

	@Before
	public void loggedOut() {
		AppState.userInfo = null;
	}

	@Test
	public void cartListsByStoreChangesCountsDeletesAndSettles() {
		String phone = CartTestSteps.logInFresh();
		addToCart("2001", "101");
		addToCart("2001", "105");
		addToCart("2002", "109");

		ShoppingCartActivity cart = open();
		assertEquals(2, cart.cartAdapter.getCount());
		assertEquals("潮流服饰馆", text(row(cart, 0), R.id.store_name));
		assertEquals(2, lines(row(cart, 0)).getChildCount());
		// The first store holds goods 101 and 105; with both selected the sum is 39 + 49 = 88.
		assertEquals("¥88.0", text(row(cart, 0), R.id.sum_price));
		// the cart's goods count kept for the account stays 3 however often the rows are drawn
		assertEquals(3, PreferenceManager.getInstance().getPreferences().getInt(phone, 0));

		// + then - on the first line (NUMEDIT); the new count is kept by the server
		line(cart, 0, 0).findViewById(R.id.add).performClick();
		// One more of the first line gives 2 × 39 + 49 = 127, the sum asserted next.
		assertTrue(waitUntil(() -> "2".equals(text(line(cart, 0, 0), R.id.numb))));
		assertEquals("¥127.0", text(row(cart, 0), R.id.sum_price));
		// A newly opened screen reads the count back from the server, which proves the change was
		// kept there.
		assertEquals("2", text(line(open(), 0, 0), R.id.numb));
		ShoppingCartActivity again = open();
		line(again, 0, 0).findViewById(R.id.decrease).performClick();
		assertTrue(waitUntil(() -> "1".equals(text(line(again, 0, 0), R.id.numb))));

		// edit mode: delete the second line (CARCUT), then confirm
		again.findViewById(R.id.editor_btn).performClick();
		// In edit mode the editor button's label switches to the confirm text and each line shows
		// its delete button.
		assertEquals(again.getString(R.string.the_confirm), text(again.getWindow().getDecorView(), R.id.editor_btn_text));
		assertEquals(View.VISIBLE, line(again, 0, 1).findViewById(R.id.delete_btn).getVisibility());
		line(again, 0, 1).findViewById(R.id.delete_btn).performClick();
		assertTrue(waitUntil(() -> lines(row(again, 0)).getChildCount() == 1));
		again.findViewById(R.id.editor_btn).performClick();
		// Confirming leaves edit mode and brings back the selection boxes.
		assertEquals(View.VISIBLE, line(again, 0, 0).findViewById(R.id.choose).getVisibility());

		// settle the first store
		row(again, 0).findViewById(R.id.to_buy).performClick();
		Intent checkout = shadowOf(again).getNextStartedActivity();
		assertEquals(MyCheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("shoppingcar", checkout.getStringExtra("from"));
		assertEquals("2001", checkout.getStringExtra("uid"));
		assertEquals("0", checkout.getStringExtra("position"));
		// Only goods 101 at count 1 is left selected in store 2001, so the sum handed to checkout
		// is 39.
		assertEquals(39f, checkout.getFloatExtra("sum", 0), 0.001f);
		assertEquals(1, lines(row(open(), 0)).getChildCount());
	}

	@Test
	public void lastPieceIsNotDecreasedAndNothingSelectedIsNotSettled() {
		CartTestSteps.logInFresh();
		addToCart("2003", "115");
		ShoppingCartActivity cart = open();

		line(cart, 0, 0).findViewById(R.id.decrease).performClick();
		// At count 1 the decrease button stays clickable, but the count does not drop, as the
		// reopened screen shows.
		assertTrue(line(cart, 0, 0).findViewById(R.id.decrease).isClickable());
		assertEquals("1", text(line(open(), 0, 0), R.id.numb));

		line(cart, 0, 0).findViewById(R.id.choose).performClick();
		// Deselecting the only line makes the store sum zero; settling then shows a reminder toast
		// and starts no checkout.
		assertEquals("¥0.0", text(row(cart, 0), R.id.sum_price));
		row(cart, 0).findViewById(R.id.to_buy).performClick();
		assertEquals(cart.getString(R.string.toast_reminder_colourful7), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void deletesKeepTheOtherGoodsAndStoresSelected() {
		CartTestSteps.logInFresh();
		addToCart("2001", "101");
		addToCart("2001", "105");
		addToCart("2001", "102");
		addToCart("2002", "109");
		ShoppingCartActivity cart = open();
		cart.findViewById(R.id.editor_btn).performClick();

		// two deletes tapped before the first answer comes
		View row = row(cart, 0);
		lines(row).getChildAt(0).findViewById(R.id.delete_btn).performClick();
		lines(row).getChildAt(1).findViewById(R.id.delete_btn).performClick();
		// Both deletes were tapped on one row view before either answer came, yet only the third
		// goods, 102, is left.
		assertTrue(waitUntil(() -> lines(row(cart, 0)).getChildCount() == 1));
		assertEquals("条纹衬衫", text(line(cart, 0, 0), R.id.name));
		// 129.0 is the price of that remaining goods alone.
		assertEquals("¥129.0", text(row(cart, 0), R.id.sum_price));

		// the store's last goods: the next store moves up, still selected
		line(cart, 0, 0).findViewById(R.id.delete_btn).performClick();
		assertTrue(waitUntil(() -> cart.cartAdapter.getCount() == 1));
		// Store 2002 moves up to row 0, and its 149.0 sum shows that its line is still selected.
		assertEquals("¥149.0", text(row(cart, 0), R.id.sum_price));
	}

	@Test
	public void aStoreRowReusedForAnotherStoreLeavesTheFirstSelected() {
		CartTestSteps.logInFresh();
		addToCart("2001", "101");
		addToCart("2002", "109");
		ShoppingCartActivity cart = open();
		line(cart, 1, 0).findViewById(R.id.choose).performClick();

		// the list hands the first store's row back for the second store, as when scrolling
		cart.cartAdapter.getView(1, row(cart, 0), cart.cartListView);
		// Store 2002's line was deselected above. Reusing store 0's view for store 1 must not
		// carry that change back, so a fresh row 0 still sums 39.
		assertEquals("¥39.0", text(row(cart, 0), R.id.sum_price));
	}

	@Test
	public void emptyCartAndLoggedOutShowTheEmptyView() {
		ShoppingCartActivity loggedOut = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		assertEquals(View.VISIBLE, loggedOut.emptyCartView.getVisibility());

		CartTestSteps.logInFresh();
		ShoppingCartActivity empty = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		assertTrue(waitUntil(() -> empty.emptyCartView.getVisibility() == View.VISIBLE
				&& empty.editButtonLay.getVisibility() == View.GONE));
		// With an empty cart the adapter is never created.
		assertNull(empty.cartAdapter);
	}

	// ---- steps ----

	private static void addToCart(String uid, String gid) {
		// The param fragment is raw JSON text; 1000 in the answer is the success code.
		assertTrue(CartTestSteps.post("ADDCAR", "\"uid\":\"" + uid + "\",\"gid\":\"" + gid + "\"").contains("1000"));
	}

	private static ShoppingCartActivity open() {
		Intent intent = new Intent().putExtra("from", "GoodsDetails");
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().get();
		// The cart loads after a server answer, and row() dereferences cartAdapter, so this waits
		// until it exists.
		assertTrue(waitUntil(() -> cart.cartAdapter != null));
		return cart;
	}

	/** The store row as the adapter draws it now (its listeners act on the screen's adapter). */
	private static View row(ShoppingCartActivity cart, int store) {
		return cart.cartAdapter.getView(store, null, cart.cartListView);
	}

	private static ViewGroup lines(View row) {
		return (ViewGroup) row.findViewById(R.id.item_layout);
	}

	private static View line(ShoppingCartActivity cart, int store, int line) {
		return lines(row(cart, store)).getChildAt(line);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
