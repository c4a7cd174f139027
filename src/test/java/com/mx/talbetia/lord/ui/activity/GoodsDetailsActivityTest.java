/*
 * Robolectric tests of GoodsDetailsActivity. They cover the fields it shows, the flash-sale
 * countdown and the warranty, and the screens it opens: graphic details, store, picture pager,
 * cart, checkout, login and share. They also cover favourites. Every test starts logged out,
 * because AppState.userInfo is static and is cleared before each test. Tests that need a user call
 * CartTestSteps.logInFresh first. Screens are opened by gid through open, which waits for
 * goodsInfo so the details are loaded before any assertion runs.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.common.util.imageview.PhotoView;
import com.mx.talbetia.lord.order.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest extends ShopTestSupport {

	@Before
	public void loggedOut() {
		// Without this reset, a user logged in by an earlier test would stay logged in, and the
		// login-gated buttons would not send the test to LoginActivity.
		AppState.userInfo = null;
	}

	@Test
	public void detailsShowPricesStockStoreAndPictures() {
		GoodsDetailsActivity details = open("101");

		assertEquals("纯棉T恤", text(details, R.id.detail_goods_name));
		// Prices are shown with a ¥ prefix and two decimals. The original price is checked with
		// contains because its label may hold more than the amount.
		assertEquals("¥39.00", text(details, R.id.detail_price));
		assertTrue(text(details, R.id.original_price).contains("¥59.00"));
		assertEquals("100", text(details, R.id.detail_amount));
		assertEquals("潮流服饰馆", text(details, R.id.store_name));
		// Goods 101 has two pictures. The pager's page count and AppState.goodsPictures must
		// agree.
		assertEquals(2, details.viewPager.getAdapter().getCount());
		assertEquals(2, AppState.goodsPictures.size());
	}

	@Test
	public void saleCountdownWarrantyStoreLinkAndGraphicDetails() {
		GoodsDetailsActivity sale = open("105");
		assertEquals(View.VISIBLE, sale.earlyTimeLayout.getVisibility());
		// Idling the main looper for two seconds lets the countdown tick. Only then is the hour
		// label read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals("23", sale.earlyHourView.getText().toString());
		assertEquals(View.GONE, sale.warrantyLayout.getVisibility());

		GoodsDetailsActivity phone = open("107");
		assertEquals(View.GONE, phone.earlyTimeLayout.getVisibility());
		assertEquals(View.VISIBLE, phone.warrantyLayout.getVisibility());
		// The warranty label joins the number of months and the unit with a tab character.
		assertEquals("12\t个月", text(phone, R.id.warranty_date));

		phone.findViewById(R.id.graphic_details).performClick();
		Intent graphic = shadowOf(phone).getNextStartedActivity();
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), graphic.getComponent().getClassName());
		assertEquals("2002", graphic.getStringExtra("uid"));
		assertEquals("107", graphic.getStringExtra("id"));

		phone.findViewById(R.id.store_name).performClick();
		Intent store = shadowOf(phone).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("数码生活馆", store.getStringExtra("store_name"));
		// Opening the store from the details screen also sets the shared storeUid and finishes the
		// details screen.
		assertEquals("2002", com.mx.talbetia.lord.order.AppConfig.storeUid);
		assertTrue(phone.isFinishing());
	}

	@Test
	public void pictureOpensZoomablePager() {
		GoodsDetailsActivity details = open("101");
		details.viewPager.getChildAt(0).performClick();
		Intent pager = shadowOf(details).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// The pager screen receives exactly the list of image URLs that the details screen holds.
		assertEquals(details.imageUrls, pager.getStringArrayListExtra("pictureList"));

		// visible() attaches the activity to a window, so the pager lays out its pages and the
		// touch events below reach a PhotoView.
		ImagePagerActivity images = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().visible().get();
		PhotoView page = findPhotoView(images);
		assertEquals(1f, page.getScale(), 0.01f);
		// The first double tap zooms past 1.5. The second one takes the scale to getMaxScale(), as
		// the next assertions check.
		doubleTap(page, 100, 100);
		assertTrue(page.getScale() > 1.5f);
		doubleTap(page, 100, 100);
		assertEquals(page.getMaxScale(), page.getScale(), 0.01f);
	}

	@Test
	public void addToCartThenGoToCart() {
		CartTestSteps.logInFresh();
		GoodsDetailsActivity details = open("102");
		details.findViewById(R.id.addto_cart).performClick();
		// The "added to cart" dialog appears only after the add request answers, so the test waits
		// for it instead of reading it at once.
		assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(details.getString(R.string.have_to_cart), shadowOf(dialog).getMessage().toString());

		// Confirming the dialog finishes the details screen and opens ShoppingCartActivity with
		// from=GoodsDetails.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(details::isFinishing));
		Intent cart = shadowOf(details).getNextStartedActivity();
		assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals("GoodsDetails", cart.getStringExtra("from"));
		assertTrue(details.isFinishing());
	}

	@Test
	public void addToCartRefusals() {
		GoodsDetailsActivity details = open("101");
		// Logged out, the cart button opens LoginActivity instead of adding anything.
		details.findViewById(R.id.addto_cart).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());

		CartTestSteps.logInFresh();
		// Goods 113 has no stock and goods 124 has no price. Each is refused with its own toast,
		// and the unpriced one starts no screen.
		GoodsDetailsActivity soldOut = open("113");
		soldOut.findViewById(R.id.addto_cart).performClick();
		assertEquals(soldOut.getString(R.string.inventory_not_enough), ShadowToast.getTextOfLatestToast());

		GoodsDetailsActivity noPrice = open("124");
		noPrice.findViewById(R.id.addto_cart).performClick();
		assertEquals(noPrice.getString(R.string.not_priced_nto_cart), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(noPrice).getNextStartedActivity());
	}

	@Test
	public void buyNowOpensCheckout() {
		CartTestSteps.logInFresh();
		GoodsDetailsActivity details = open("105");
		details.findViewById(R.id.buy).performClick();
		Intent checkout = shadowOf(details).getNextStartedActivity();
		assertEquals(MyCheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("GoodsDetails", checkout.getStringExtra("from"));
		assertEquals("105", checkout.getStringExtra("id"));
		assertEquals(details.goodsInfo.get("uid"), checkout.getStringExtra("uid"));
		assertTrue(details.isFinishing());
	}

	@Test
	public void favouriteGoodsNeedsLoginThenIsKept() {
		GoodsDetailsActivity details = open("103");
		details.findViewById(R.id.collection).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());

		CartTestSteps.logInFresh();
		details.findViewById(R.id.collection).performClick();
		assertTrue(waitUntil(() -> details.getString(R.string.has_the_collection)
				.equals(ShadowToast.getTextOfLatestToast())));
		// The favourite is checked on the server side: the FAVLIST answer for type 1 must contain
		// the goods id "103".
		assertTrue(CartTestSteps.post("FAVLIST", "\"type\":\"1\"").contains("\"103\""));
	}

	@Test
	public void favouriteBeforeTheGoodsHaveLoadedDoesNothing() {
		CartTestSteps.logInFresh();
		// No goods has gid 999, so goodsInfo never loads. The user is logged in, so the favourite
		// click is expected to do nothing at all rather than open the login screen.
		Intent unknown = new Intent().putExtra("gid", "999").putExtra("from", "HomeStoreActivity");
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, unknown).setup().get();
		details.findViewById(R.id.collection).performClick();
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void shareHandsGoodsToTheShareScreen() {
		GoodsDetailsActivity details = open("101");
		details.findViewById(R.id.right_share_btn).performClick();
		Intent chooser = shadowOf(details).getNextStartedActivity();
		// The share action starts a chooser, and the real share intent is wrapped inside it under
		// EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("商品名称:纯棉T恤"));
		assertEquals(details.imageUrls.get(0), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	// ---- steps ----

	static GoodsDetailsActivity open(String gid) {
		// The intent needs no component, because buildActivity sets GoodsDetailsActivity itself.
		// Every test opens the screen as if it came from HomeStoreActivity.
		Intent intent = new Intent().putExtra("gid", gid).putExtra("from", "HomeStoreActivity");
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		// A non-null goodsInfo is the sign that the details request has answered.
		assertTrue(waitUntil(() -> details.goodsInfo != null));
		return details;
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the first child of the pager that is a PhotoView. It asserts that the picture's
	 * drawable is already set, so the zoom checks work on a real image. If the pager has no such
	 * child, the test fails with an AssertionError.
	 */
	private static PhotoView findPhotoView(ImagePagerActivity images) {
		android.support.v4.view.ViewPager pager = images.findViewById(R.id.viewpager2);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (child instanceof PhotoView) {
				assertNotNull(((PhotoView) child).getDrawable());
				return (PhotoView) child;
			}
		}
		throw new AssertionError("no picture page");
	}

	/**
	 * A double tap is sent as two press-and-release pairs at the same point. Each press lasts 50
	 * ms and the second press starts 120 ms after the first. SystemClock.sleep then moves 400 ms
	 * forward so the gesture and any zoom animation can finish. waitUntil is called with a
	 * condition that already holds, so only what it does before returning matters here.
	 */
	private static void doubleTap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 170, MotionEvent.ACTION_UP, x, y, 0));
		SystemClock.sleep(400);
		waitUntil(() -> true);
	}
}
