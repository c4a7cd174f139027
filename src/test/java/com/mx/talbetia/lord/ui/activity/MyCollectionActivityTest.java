/*
 * Tests the favourites screen against the shop server. Each test logs in and adds favourites with
 * the same request the app sends. It then opens MyCollectionActivity with a "from" extra that
 * selects goods or store favourites, and taps rows built from the list's adapter. Results are
 * checked through started intents, dialogs and toasts, and by reading the server's data back with
 * direct requests. Row and gid lookups depend on open having already waited for the adapter or the
 * empty button.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.order.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest extends ShopTestSupport {

	/**
	 * Reads the text from the test application's resources, so the asserts compare against the
	 * app's own strings rather than copies of them.
	 */
	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Favourites one goods ("1") or store ("2") with the AFAV request the goods and store screens send. */
	private static void favourite(String type, String oid) {
		// Type "1" and "2" match the goods and store tests below, and oid is the goods or store id
		// being favourited.
		ShopperHelper.post(ApiConfig.mallderUrl, "AFAV", ShopperHelper.params("type", type, "oid", oid));
	}

	/**
	 * Builds and sets up the activity, then polls until the list has an adapter or the empty
	 * button is visible. Either outcome ends the wait, so callers still have to assert which one
	 * they got.
	 */
	private static MyCollectionActivity open(String from) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class).putExtra("from", from);
		MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
		assertTrue(waitUntil(() -> activity.collectionAdapter != null
				|| activity.emptyButton.getVisibility() == View.VISIBLE));
		return activity;
	}

	/**
	 * Inflates a fresh row for the position straight from the adapter instead of reading a
	 * laid-out child. This works before the list is measured, and clicks on it reach the listeners
	 * the adapter bound to that position.
	 */
	private static View row(MyCollectionActivity activity, int position) {
		ListView list = activity.collectionListView;
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Adapter items are maps, and this reads their "gid" entry as text.
	 */
	private static String gid(MyCollectionActivity activity, int position) {
		return ((Map<?, ?>) activity.collectionAdapter.getItem(position)).get("gid").toString();
	}

	@Test
	public void favouriteGoodsOpenDetailsAndGoIntoTheCart() {
		ShopperHelper.logIn();
		favourite("1", "101");
		favourite("1", "102");
		MyCollectionActivity activity = open("GoodsCollection");
		assertEquals(2, activity.collectionAdapter.getCount());
		// Goods 101 is favourited before 102, yet position 0 holds 102, so the list puts the
		// latest favourite first.
		assertEquals("102", gid(activity, 0));

		// Tapping click_lay starts GoodsDetailsActivity, and the intent carries the row's gid.
		row(activity, 0).findViewById(R.id.click_lay).performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("102", details.getStringExtra("gid"));

		// The dialog appears only after the cart request answers, so the test polls for it instead
		// of reading it at once.
		row(activity, 0).findViewById(R.id.add_btn).performClick();
		assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.have_to_cart), shadowOf(dialog).getMessage().toString());
		// Reads the cart back with a direct SHOPPINGCAR request and looks for id=102 in the text
		// of its result.
		Map<String, Object> cart = ShopperHelper.post(ApiConfig.mallCartUrl, "SHOPPINGCAR", ShopperHelper.params());
		assertTrue(cart.get("result").toString().contains("id=102"));
	}

	@Test
	public void theDeleteToggleRemovesAFavourite() {
		ShopperHelper.logIn();
		favourite("1", "101");
		favourite("1", "102");
		MyCollectionActivity activity = open("GoodsCollection");
		View row = row(activity, 0);
		// The first tap puts the row into delete mode and the second confirms the removal.
		// Clicking pic_delete alone is not what this test covers.
		row.findViewById(R.id.delete_btn).performClick();
		row.findViewById(R.id.pic_delete).performClick();
		// After removal only 101 is left, because 102 sat at position 0.
		assertTrue(waitUntil(() -> activity.collectionAdapter.getCount() == 1));
		assertEquals(text(R.string.deleted_successfully), ShadowToast.getTextOfLatestToast());
		assertEquals("101", gid(activity, 0));
		// The FAVLIST request for type "1" confirms that the server dropped the favourite as well,
		// not just the adapter.
		assertEquals(1, ((List<?>) ShopperHelper.post(ApiConfig.mallderUrl, "FAVLIST",
				ShopperHelper.params("type", "1")).get("result")).size());
	}

	@Test
	public void tappingTheSlidInDeleteAreaSlidesTheRowBack() {
		// an earlier test's unfinished animations (their frames dropped with its looper) would keep
		// the animation handler from scheduling frames
		com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
		ShopperHelper.logIn();
		favourite("1", "101");
		MyCollectionActivity activity = open("GoodsCollection");
		// Uses the list's attached child rather than row(), because the slide animation being
		// checked runs on the row the list actually shows.
		assertTrue(waitUntil(() -> activity.collectionListView.getChildCount() == 1));
		View row = activity.collectionListView.getChildAt(0);
		row.findViewById(R.id.delete_btn).performClick();
		// Advances the main looper 400 ms of fake time so the slide animation can run its frames.
		// Once it finishes, content_area has been shifted right.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(row.findViewById(R.id.content_area).getTranslationX() > 0);
		row.findViewById(R.id.delete_pic).performClick();
		// The same 400 ms lets the slide-back finish, so the translation is back at exactly zero.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(0f, row.findViewById(R.id.content_area).getTranslationX(), 0f);
	}

	@Test
	public void favouriteStoresOpenTheStorePage() {
		ShopperHelper.logIn();
		favourite("2", "2002");
		MyCollectionActivity activity = open("StoreCollection");
		assertEquals(1, activity.collectionAdapter.getCount());
		// Besides starting HomeStoreActivity, the click stores the store id in the global
		// AppConfig.storeUid, which the last assert reads.
		row(activity, 0).findViewById(R.id.mall_brand_item_lay).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("数码生活馆", store.getStringExtra("store_name"));
		assertEquals("2002", AppConfig.storeUid);
	}

	@Test
	public void withoutFavouritesTheEmptyViewShows() {
		ShopperHelper.logIn();
		// No favourite is added, so open ends on the empty button and no adapter is set.
		MyCollectionActivity activity = open("StoreCollection");
		assertEquals(View.VISIBLE, activity.emptyButton.getVisibility());
		assertEquals(text(R.string.havnot_shop_collection), activity.emptyButton.getText().toString());
	}
}
