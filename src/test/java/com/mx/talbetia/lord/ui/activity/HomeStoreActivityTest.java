/*
 * Drives the store home screen under Robolectric for stores 2001 to 2003, covering the header
 * figures, paging of new and all goods, collecting the store, the header links, the contact tab
 * and a category. Every test opens the screen through open, which sets the static
 * AppConfig.storeUid before the activity is built and then waits for the store info and the
 * new-goods adapter. AppState is static and outlives a test, so @Before clears the user and the
 * tests read the goods caches straight from AppState. scrollToEnd imitates a list reaching its
 * last row and coming to rest, which is what makes the screen ask for the next page.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeStoreActivityTest extends ShopTestSupport {

	/**
	 * AppState.userInfo survives from earlier tests, so clearing it makes the first tap on collect
	 * in favouriteAndUnfavouriteTheStore lead to the login screen.
	 */
	@Before
	public void loggedOut() {
		AppState.userInfo = null;
	}

	@Test
	public void storeShowsInfoPosterRecommendationsAndPagesToTheEnd() {
		HomeStoreActivity store = open("2002");
		assertEquals("数码生活馆", store.headerName.getText().toString());
		assertEquals("260", store.headerFans.getText().toString());
		assertEquals("7", store.headerAllbaby.getText().toString());
		// open waits only for storeInfo and the new-goods adapter, so the recommendation and
		// category checks below must first wait for these two fields.
		assertTrue(waitUntil(() -> store.weekGoods != null && store.categories != null));
		// With this store's week goods the second recommendation row is shown and the third is
		// hidden.
		assertEquals(View.VISIBLE, store.recommendGoodsLay2.getVisibility());
		assertEquals(View.GONE, store.recommendGoodsLay3.getVisibility());
		// One gallery child per category, so store 2002 has two categories.
		assertEquals(2, store.categoryGallery.getChildCount());

		// NEWGOOD: one page of 7 goods (4 rows), then the next page after the last id is empty (1001)
		assertEquals(7, AppState.newGoodsCache.size());
		// Each row holds two goods, so 7 goods fill 4 rows: 7 / 2 rounded up is 4.
		assertEquals(4, store.newGoodsAdapter.getCount());
		assertTrue(store.newGoodsHasData);
		// Reaching the end asks for the page after the last id; that answer is empty, which clears
		// newGoodsHasData and shows noGoodsText.
		scrollToEnd(store.homeListView);
		assertTrue(waitUntil(() -> !store.newGoodsHasData));
		assertEquals(View.VISIBLE, store.noGoodsText.getVisibility());
		// The empty page neither clears nor duplicates the seven goods already cached.
		assertEquals(7, AppState.newGoodsCache.size());

		// GLIST on the all-goods tab pages the same way
		store.findViewById(R.id.store_title2).performClick();
		// Selecting the second tab turns the first tab's title grey; 0xff666666 is an opaque ARGB
		// colour.
		assertEquals(0xff666666, ((TextView) store.findViewById(R.id.store_title)).getCurrentTextColor());
		// open checks nothing on this tab, so the test waits for its adapter and data flag before
		// reading allGoodsCache.
		assertTrue(waitUntil(() -> store.allGoodsAdapter != null && store.allGoodsHasData));
		assertEquals(7, AppState.allGoodsCache.size());
		scrollToEnd(store.allGoodsListView);
		assertTrue(waitUntil(() -> !store.allGoodsHasData));
		assertEquals(View.VISIBLE, store.allGoodsNoGoods.getVisibility());
		assertEquals(7, AppState.allGoodsCache.size());
	}

	@Test
	public void goodsFromTheStoreOpensDetailsWithPictures() {
		HomeStoreActivity store = open("2001");
		assertTrue(waitUntil(() -> store.weekGoods != null));
		// The first recommendation exists only once weekGoods has loaded, which is why the wait
		// above comes first.
		store.recommendGoodsLay.performClick();
		Intent next = shadowOf(store).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());

		// getNextStartedActivity only records the intent, so the details screen is built from that
		// same intent to check what it receives.
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, next).setup().get();
		assertTrue(waitUntil(() -> details.goodsInfo != null));
		// The details screen loads the goods whose id came in the gid extra.
		assertEquals(next.getStringExtra("gid"), details.goodsInfo.get("id"));
		// The picture pager has one page per picture in the goods info.
		assertEquals(((java.util.List<?>) details.goodsInfo.get("picture")).size(),
				details.viewPager.getAdapter().getCount());
	}

	@Test
	public void favouriteAndUnfavouriteTheStore() {
		HomeStoreActivity store = open("2003");
		// While logged out, tapping collect opens the login screen instead of collecting.
		store.headerCollection.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(store).getNextStartedActivity().getComponent().getClassName());

		CartTestSteps.logInFresh();
		store.headerCollection.performClick();
		// Collecting sets the collect flag to Y and raises the fans count from 95 to 96.
		assertTrue(waitUntil(() -> "Y".equals(store.storeInfo.get("collect"))));
		assertEquals(store.getString(R.string.already_collected), store.headerCollection.getText().toString());
		assertEquals("96", store.headerFans.getText().toString());

		// A second tap undoes both: the flag goes back to N and the count back to 95.
		store.headerCollection.performClick();
		assertTrue(waitUntil(() -> "N".equals(store.storeInfo.get("collect"))));
		assertEquals(store.getString(R.string.focus_on), store.headerCollection.getText().toString());
		assertEquals("95", store.headerFans.getText().toString());
	}

	@Test
	public void headerOpensListsMessagesAndPosterAndContactTabCallsAndShowsQrCode() {
		HomeStoreActivity store = open("2001");
		// The header's new-goods link tags the started screen with FROM_LAY store_new_product.
		store.homeListView.findViewById(R.id.storehome_header_new_lay).performClick();
		assertEquals("store_new_product", shadowOf(store).getNextStartedActivity().getStringExtra("FROM_LAY"));
		store.homeListView.findViewById(R.id.storehome_header_broadcast_lay).performClick();
		Intent news = shadowOf(store).getNextStartedActivity();
		assertEquals(MessageBoxActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("store_message", news.getStringExtra("FROM_LAY"));
		// eventInfo arrives after open has returned, and the event poster is tapped only after it
		// is set.
		assertTrue(waitUntil(() -> store.eventInfo != null));
		store.homeListView.findViewById(R.id.event_pic).performClick();
		Intent poster = shadowOf(store).getNextStartedActivity();
		assertEquals(MallEventActivity.class.getName(), poster.getComponent().getClassName());
		// Event 502 with from homeStore is the same pair of extras that MallEventActivityTest uses
		// for its store event.
		assertEquals("502", poster.getStringExtra("id"));
		assertEquals("homeStore", poster.getStringExtra("from"));

		store.findViewById(R.id.store_title3).performClick();
		// The contact tab fills in the service phone later, so the test waits for the number to
		// appear.
		assertTrue(waitUntil(() -> "020-88880001".equals(store.servicePhone.getText().toString())));
		// The phone's direct parent does not hold the buttons, so the loop climbs ancestors until
		// one contains the QR button.
		View contact = (View) store.servicePhone.getParent();
		while (contact.findViewById(R.id.store_qrcode_log) == null) {
			contact = (View) contact.getParent();
		}
		contact.findViewById(R.id.store_service_telephone_log).performClick();
		Intent dial = shadowOf(store).getNextStartedActivity();
		// The phone is passed to the dialer as a tel: URI with ACTION_DIAL.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:020-88880001", dial.getData().toString());

		contact.findViewById(R.id.store_qrcode_log).performClick();
		Intent qr = shadowOf(store).getNextStartedActivity();
		assertEquals(BarCodeTestActivity.class.getName(), qr.getComponent().getClassName());
		// The QR screen receives the store's uid and its name.
		assertEquals("2001", qr.getStringExtra("uid"));
		assertEquals("潮流服饰馆", qr.getStringExtra("app_name"));
	}

	@Test
	public void storeCategoryListsItsGoods() {
		HomeStoreActivity store = open("2001");
		assertTrue(waitUntil(() -> store.categories != null));
		// The second gallery child is tapped, and its category id 62 is passed on as List_id.
		store.categoryGallery.getChildAt(1).findViewById(R.id.storehome_category_scroll_item_lay).performClick();
		Intent next = shadowOf(store).getNextStartedActivity();
		assertEquals(StoreBabyCategoryListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("62", next.getStringExtra("List_id"));

		StoreBabyCategoryListActivity list = Robolectric.buildActivity(StoreBabyCategoryListActivity.class, next).setup().get();
		assertTrue(waitUntil(() -> list.goodsAdapter != null));
		assertEquals("休闲裤装", ((TextView) list.findViewById(R.id.the_title)).getText().toString());
		// The category screen keeps its goods in the static AppState.categoryGoods, and all three
		// ids belong to that category.
		assertEquals(3, AppState.categoryGoods.size());
		for (Object goods : AppState.categoryGoods) {
			assertTrue(java.util.Arrays.asList("104", "105", "106").contains(((java.util.Map<?, ?>) goods).get("id")));
		}
	}

	// ---- steps ----

	static HomeStoreActivity open(String uid) {
		// The activity reads the static storeUid, so it must be set before the build; it also
		// stays set for later tests.
		AppConfig.storeUid = uid;
		Intent intent = new Intent().putExtra("FROM_LAY", "HOMESHOP").putExtra("store_name", "store");
		HomeStoreActivity store = Robolectric.buildActivity(HomeStoreActivity.class, intent).setup().get();
		// Callers may rely on storeInfo and newGoodsAdapter being set once this returns.
		assertTrue(waitUntil(() -> store.storeInfo != null && store.newGoodsAdapter != null));
		return store;
	}

	/** Shows the last row and lets the list's scroll listener see the scroll come to rest. */
	static void scrollToEnd(ListView list) {
		// ListView.getCount includes header rows, so count minus one is the true last position.
		list.setSelection(list.getCount() - 1);
		// setSelection takes effect at the next layout, so the test waits until the last row is
		// actually visible; the result is not asserted.
		waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// Robolectric does not scroll on its own, so the idle state is sent to the list's scroll
		// listener by hand to trigger its end-of-list check.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
