/*
 * Robolectric tests of the welcome screen and of each tab of HomeShopActivity. The home tab loads
 * its sections, with a flash-sale countdown, a banner loop thread, an ad curtain and paged goods.
 * The category tab follows category replies, the brand tab pages its shops, the cart tab has a
 * normal and an edit mode, the my-center tab shows the account and order counts, and a second back
 * press exits the app. Screens share static state in AppState, AppConfig and PreferenceManager,
 * which is cleared before each test. Tests that point an ApiConfig URL at another server restore
 * it in a finally block. Helpers set up accounts, carts and orders by posting JSON requests
 * straight to ApiConfig.mallderUrl. Login goes through the app's own LoginTask, so the app's login
 * state is set as in real use.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.ImageUtil;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.net.http.ApiClient;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.LoginTask;
import com.mx.talbetia.lord.ui.view.PullDoorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeShopActivityTest extends ShopTestSupport {

	@Before
	public void loggedOut() {
		// Clearing the saved preferences also removes any phone_account or guang_gao ad that an
		// earlier test stored.
		AppState.userInfo = null;
		AppState.mallContact = null;
		PreferenceManager.getInstance().getEditor().clear().commit();
	}

	@Test
	public void welcomeMovesOnToHomeOnceTheUpgradeIsAnswered() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// the stand-in offers version 2, so the upgrade dialog waits for an answer
		assertTrue(waitUntil(() -> !welcome.startupThread.isAlive() && welcome.upgradeDialogView.isShown()));
		// Five idle seconds with the dialog still open must start no screen: moving on waits for
		// an answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(welcome).getNextStartedActivity());

		// Declining the upgrade lets the welcome screen move on. Two seconds later it has started
		// HomeShopActivity and is finishing.
		welcome.upgradeDialogView.findViewById(R.id.negativeButton).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(HomeShopActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void homeTabLoadsEverySectionAndOpensItsScreens() {
		HomeShopActivity home = openHome();
		// Each home section loads on its own request, so the test waits until every one of them
		// has filled its field or view.
		assertTrue(waitUntil(() -> AppState.mallContact != null && home.pagerReady && home.brandStreetList != null
				&& home.earlyDescribe.getText().length() > 0 && home.hotMarketName1.getText().length() > 0
				&& home.homeGoodsAdapter != null));
		// MALLSERVICE, TOPAD banner (3 pages), brand street, flash-sale teaser, hot-market tiles
		assertEquals("400-800-1234", AppState.mallContact.get("phone"));
		assertEquals(3, home.bannerPager.getAdapter().getCount());
		assertEquals(AppState.snapUpGoods.get(0).get("name"), home.earlyDescribe.getText().toString());
		String category = home.mallTypeList.get(0).get("name").toString();
		// A hot-market tile shows at most the first four characters of the category name. A
		// six-character name shows its first four, and a two-character name is shown whole,
		// because of Math.min.
		assertEquals(category.substring(0, Math.min(4, category.length())), home.hotMarketName1.getText().toString());

		// The first brand-street logo opens the first brand-street store by app_name and stores
		// that store's uid in AppConfig.storeUid.
		home.brandStreetLog1.performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals(home.brandStreetList.get(0).get("app_name"), store.getStringExtra("store_name"));
		assertEquals(home.brandStreetList.get(0).get("uid"), AppConfig.storeUid);

		home.earlyListeningLay.performClick();
		assertEquals(StartSnapUpActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// The click listener sits on the tile layout, not on the text, so the test climbs from the
		// name to hot_market_lay_child1.
		ancestor(home.hotMarketName1, R.id.hot_market_lay_child1).performClick();
		Intent products = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
		assertEquals("HOMESHOP", products.getStringExtra("FROM_LAY"));
		assertEquals(home.mallTypeList.get(0).get("id"), products.getStringExtra("HomePage_product_id"));

		// A row from the goods adapter opens the details of AppState.homeGoods at index 0.
		View row = home.homeGoodsAdapter.getView(0, null, home.homeGoodsList);
		row.findViewById(R.id.product_list_item_child).performClick();
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(AppState.homeGoods.get(0).get("id"), details.getStringExtra("gid"));
	}

	@Test
	public void flashSaleCountdownStopsAtZero() throws Exception {
		// a stand-in whose flash sales end in three seconds
		JsonObject seed = seed();
		// Only goods that already have a flashSeconds entry are changed, to three seconds. The
		// copy of the seed is served by a separate server for this test.
		for (com.google.gson.JsonElement goods : seed.getAsJsonArray("goods")) {
			if (goods.getAsJsonObject().has("flashSeconds")) {
				goods.getAsJsonObject().addProperty("flashSeconds", 3);
			}
		}
		ShopServer server = startServer(seed);
		String mapp = ApiConfig.mappUrl;
		// Only the Mapp address is redirected, so every other request still goes to the default
		// server.
		ApiConfig.mappUrl = server.baseUrl() + "/porsche.php/Mapp/index/";
		try {
			HomeShopActivity home = openHome();
			// Waiting until countdownSeconds is below -1 makes sure the count has gone past zero
			// before the labels are read. They must still read 0 and 00.
			assertTrue(waitUntil(() -> home.countdownThread != null && home.countdownSeconds < -1));
			assertEquals("0", home.earlyDay.getText().toString());
			assertEquals("00", home.earlyMinute.getText().toString());
			assertEquals("00", home.earlySecond.getText().toString());
		} finally {
			ApiConfig.mappUrl = mapp;
			server.stop();
		}
	}

	@Test
	public void customerServiceWaitsForTheMallContact() throws Exception {
		// MALLSERVICE fails: nothing answers on the mall address
		String mall = ApiConfig.mallUrl;
		// Port 0 picks a free port, and the socket closes when the try block ends. The mall URL
		// therefore points at a port where nothing listens, and the MALLSERVICE request fails.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			ApiConfig.mallUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/porsche.php/Mall/index/";
		}
		try {
			HomeShopActivity home = openHome();
			// With no contact loaded, tapping customer service neither fills mallContact nor opens
			// a dialog.
			home.findViewById(R.id.quick_kefu).performClick();
			assertNull(AppState.mallContact);
			assertNull(ShadowAlertDialog.getLatestDialog());
		} finally {
			ApiConfig.mallUrl = mall;
		}
	}

	@Test
	public void bannerLoopEndsWithTheScreen() throws Exception {
		// Threads that existed before the screen are remembered, so only a thread started by
		// setup() is taken as the banner loop.
		java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
		org.robolectric.android.controller.ActivityController<HomeShopActivity> screen = Robolectric
				.buildActivity(HomeShopActivity.class).setup();
		Thread loop = null;
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				// The banner loop is recognised by a stack frame whose class name ends in
				// MessageLoopRunnable.
				if (!before.contains(thread.getKey()) && frame.getClassName().endsWith("MessageLoopRunnable")) {
					loop = thread.getKey();
				}
			}
		}
		assertNotNull(loop);
		// Taking the screen through pause, stop and destroy must end that thread within the
		// five-second join.
		screen.pause().stop().destroy();
		loop.join(5000);
		assertFalse(loop.isAlive());
	}

	@Test
	public void adCurtainShowsTheCachedAdAndSlidesAway() {
		// the AD answer and its pictures, kept as the welcome screen keeps them
		String ads = ApiClient.requestAd();
		java.util.List<?> result = (java.util.List<?>) new Gson().fromJson(ads, Map.class).get("result");
		String[] pictures = new String[result.size()];
		for (int i = 0; i < pictures.length; i++) {
			pictures[i] = ((Map<?, ?>) result.get(i)).get("picture").toString();
		}
		ImageUtil.cacheImages(RuntimeEnvironment.getApplication(), pictures);
		PreferenceManager.getInstance().getEditor().putString("guang_gao", ads).commit();

		HomeShopActivity home = openHome();
		PullDoorView door = (PullDoorView) home.findViewById(R.id.myImage);
		assertEquals(View.VISIBLE, door.getVisibility());
		assertNotNull(door.getBackground());

		// pulled up past a third of its height, it slides away
		int bottom = door.getHeight() - 1;
		door.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bottom, 0));
		door.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 0, 0));
		door.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
		// After a second of idling, computeScroll is called twice to run the curtain's scroller to
		// its end. Only then is the curtain gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		door.computeScroll();
		door.computeScroll();
		assertEquals(View.GONE, door.getVisibility());
	}

	@Test
	public void homeGoodsPageUntilTheEnd() throws Exception {
		HomeShopActivity home = openHome();
		assertTrue(waitUntil(() -> home.homeGoodsAdapter != null));
		int pages = 1;
		// The page count caps the loop at ten rounds, so a list that never reports its end cannot
		// hang the test.
		while (home.homeGoodsHasMore && pages < 10) {
			int before = AppState.homeGoods.size();
			scrollToEnd(home.homeGoodsList);
			// the task appends the page to the shown list off the main thread: leave the looper (and
			// the list's layout) alone until the page of 10 (or the last 5 of 25) is in
			for (int i = 0; i < 400 && AppState.homeGoods.size() < Math.min(before + 10, 25); i++) {
				Thread.sleep(25);
			}
			assertTrue(waitUntil(() -> !home.homeGoodsRequested));
			// Each round either adds goods or ends the paging.
			assertTrue(AppState.homeGoods.size() > before || !home.homeGoodsHasMore);
			pages++;
		}
		// the stand-in answers 1001 after the last page: the end is shown and paging stops
		assertFalse(home.homeGoodsHasMore);
		assertEquals(View.VISIBLE, home.noGoodsView.getVisibility());
		// Twenty-five goods arrive in three pages of 10, 10 and 5.
		assertEquals(25, AppState.homeGoods.size());
	}

	@Test
	public void categoryTabListsTypesAndOpensASubCategory() throws Exception {
		HomeShopActivity home = openHome();
		home.findViewById(R.id.category_title).performClick();
		assertTrue(waitUntil(() -> home.categoryAdapter != null && home.categoryDetailAdapter != null));
		// The category list shows one row for each entry of mallTypeList.
		assertEquals(home.mallTypeList.size(), home.categoryAdapter.getCount());

		// four sub-categories: the last row of one reuses the full first row's view
		View last = home.categoryDetailAdapter.getView(1, home.categoryDetailAdapter.getView(0, null, home.categoryDetailView),
				home.categoryDetailView);
		assertEquals("配饰", ((TextView) last.findViewById(R.id.category_Detail_item_title)).getText().toString());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.category_Detail_item_lay2).getVisibility());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.category_Detail_item_lay3).getVisibility());

		// the second category's TYPETWO sub-categories replace the first one's
		String second = home.mallTypeList.get(1).get("id").toString();
		// The expected first sub-category id is read by asking TYPETWO directly for the second
		// category.
		Object firstSon = ((Map<?, ?>) ((java.util.List<?>) ((Map<?, ?>) post("TYPETWO", "id", second)
				.get("result")).get("son")).get(0)).get("id");
		// Clicking position 1 selects the second category and loads its sub-categories into
		// subCategoryList.
		home.categoryListView.performItemClick(null, 1, 1);
		assertTrue(waitUntil(() -> home.subCategoryList != null && home.subCategoryList.size() > 0
				&& firstSon.equals(home.subCategoryList.get(0).get("id"))));

		View tile = home.categoryDetailAdapter.getView(0, null, home.categoryDetailView);
		// A sub-category tile opens ProductListActivity with FROM_LAY MallType and the
		// sub-category's id.
		tile.findViewById(R.id.category_Detail_item_lay).performClick();
		Intent products = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
		assertEquals("MallType", products.getStringExtra("FROM_LAY"));
		assertEquals(firstSon, products.getStringExtra("MallType_product_id"));
	}

	@Test
	public void categoryListFollowsALaterCategoryReply() throws Exception {
		HomeShopActivity home = openHome();
		home.findViewById(R.id.category_title).performClick();
		assertTrue(waitUntil(() -> home.categoryAdapter != null && home.categoryDetailAdapter != null));

		// a home refresh brings a category list without the first category
		JsonObject seed = seed();
		// The new server answers with the seed's category list minus its first entry.
		seed.getAsJsonArray("categories").remove(0);
		ShopServer server = startServer(seed);
		String mapp = ApiConfig.mappUrl;
		ApiConfig.mappUrl = server.baseUrl() + "/porsche.php/Mapp/index/";
		try {
			int shown = home.categoryAdapter.getCount();
			// The reload must shrink the shown list by one, with the adapter reading from the same
			// list as mallTypeList.
			home.loadMallTypes("", null, true, "HomePage");
			assertTrue(waitUntil(() -> home.mallTypeList != null && home.mallTypeList.size() == shown - 1));
			assertEquals(shown - 1, home.categoryAdapter.getCount());
			assertEquals(home.mallTypeList.get(0), home.categoryAdapter.getItem(0));
		} finally {
			ApiConfig.mappUrl = mapp;
			server.stop();
		}
	}

	@Test
	public void brandTabDoesNotWaitForTheRecommendation() throws Exception {
		HomeShopActivity home = openHome();
		// the recommendation answers after a second and a half
		String mapp = ApiConfig.mappUrl;
		com.sun.net.httpserver.HttpServer slow = com.sun.net.httpserver.HttpServer
				.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		// The slow server reads the request, waits 1.5 s, forwards the same body to the real Mapp
		// address and returns its answer unchanged.
		slow.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			HttpURLConnection http = (HttpURLConnection) new URL(mapp).openConnection();
			http.setDoOutput(true);
			try (OutputStream out = http.getOutputStream()) {
				out.write(body);
			}
			byte[] answer;
			try (InputStream in = http.getInputStream()) {
				answer = in.readAllBytes();
			}
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		slow.start();
		ApiConfig.mappUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
		try {
			long start = System.nanoTime();
			home.findViewById(R.id.brand_title).performClick();
			// The tab click must return within one second, well under the 1.5 s delay, so
			// switching tabs does not block on the recommendation request.
			assertTrue(System.nanoTime() - start < 1_000_000_000L);
			android.widget.ImageView picture = home.findViewById(R.id.mall_brand_recommended_imag);
			// The recommended picture's adjustViewBounds is taken as the sign that the late answer
			// reached the screen.
			assertTrue(waitUntil(picture::getAdjustViewBounds));
		} finally {
			ApiConfig.mappUrl = mapp;
			// stop(0) shuts the server down without waiting for open exchanges.
			slow.stop(0);
		}
	}

	@Test
	public void brandTabListsShopsPagesToTheEndAndOpensAStore() {
		HomeShopActivity home = openHome();
		home.findViewById(R.id.brand_title).performClick();
		assertTrue(waitUntil(() -> AppState.brandShops != null && home.brandGoodsAdapter != null));
		assertEquals(AppState.brandShops.get(0).get("app_name"), home.brandRecommendName1.getText().toString());

		// The click listener is on the tile layout brand_recommended_lay1, which encloses the name
		// text.
		ancestor(home.brandRecommendName1, R.id.brand_recommended_lay1).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals(AppState.brandShops.get(0).get("uid"), AppConfig.storeUid);

		// the next page after the last shop is empty: 1001 ends the paging
		int shops = AppState.brandShops.size();
		scrollToEnd(home.brandListView);
		assertTrue(waitUntil(() -> !home.brandHasMore));
		assertEquals(View.VISIBLE, home.brandNoGoodsView.getVisibility());
		assertEquals(shops, AppState.brandShops.size());
	}

	@Test
	public void brandListRowsOpenTheirStoreAndPageByTheLastUid() throws Exception {
		// a stand-in with 15 shops: a page of 10 (6 tiles, 4 rows), then 5 more, then the end
		JsonObject seed = seed();
		JsonArray stores = seed.getAsJsonArray("stores");
		// Eleven copies of the first store are added, with uids 2005 to 2015 and street set to
		// false, so they count as plain shops.
		for (int uid = 2005; uid < 2016; uid++) {
			JsonObject store = stores.get(0).getAsJsonObject().deepCopy();
			store.addProperty("uid", String.valueOf(uid));
			store.addProperty("app_name", "店铺" + uid);
			store.addProperty("street", false);
			stores.add(store);
		}
		ShopServer server = startServer(seed);
		String mall = ApiConfig.mallUrl;
		ApiConfig.mallUrl = server.baseUrl() + "/porsche.php/Mall/index/";
		try {
			HomeShopActivity home = openHome();
			home.findViewById(R.id.brand_title).performClick();
			assertTrue(waitUntil(() -> home.brandGoodsAdapter != null && !home.brandRequested));
			assertEquals(10, AppState.brandShops.size());
			// Of a first page of 10 shops, the first six fill the recommended tiles and the other
			// four are list rows, so the adapter has 4 rows.
			assertEquals(4, home.brandGoodsAdapter.getCount());

			View row = home.brandGoodsAdapter.getView(0, null, home.brandListView);
			row.findViewById(R.id.mall_brand_item_lay).performClick();
			Intent store = shadowOf(home).getNextStartedActivity();
			assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
			// List row 0 is therefore shop index 6, the first shop after the six tiles.
			assertEquals(AppState.brandShops.get(6).get("uid"), AppConfig.storeUid);
			assertEquals(AppState.brandShops.get(6).get("app_name"), store.getStringExtra("store_name"));

			scrollToEnd(home.brandListView);
			// StoreListTask appends the page to the adapter's list off the main thread: leave the
			// looper (and the list's layout) alone until the page is in
			for (int i = 0; i < 400 && AppState.brandShops.size() < 15; i++) {
				Thread.sleep(25);
			}
			assertTrue(waitUntil(() -> AppState.brandShops.size() == 15 && !home.brandRequested));
			// With all 15 shops loaded, 15 − 6 = 9 rows are in the list.
			assertEquals(9, home.brandGoodsAdapter.getCount());
			// One more scroll asks for the page after the last shop. That page is empty and ends
			// the paging.
			scrollToEnd(home.brandListView);
			assertTrue(waitUntil(() -> !home.brandHasMore));
			assertEquals(15, AppState.brandShops.size());
		} finally {
			ApiConfig.mallUrl = mall;
			server.stop();
		}
	}

	@Test
	public void cartTabShowsTheCartOrTheEmptyViewWhenLoggedOut() throws Exception {
		HomeShopActivity guest = openHome();
		guest.findViewById(R.id.shopping_cart_title).performClick();
		// Logged out, the cart tab shows only the empty layout.
		assertEquals(View.VISIBLE, guest.cartEmptyLay.getVisibility());
		assertEquals(View.GONE, guest.cartListView.getVisibility());

		String token = logIn();
		// One goods of store 2001 is added straight to the server cart, so the freshly opened home
		// screen lists exactly one cart line.
		post("ADDCAR", "uid", "2001", "gid", firstGoodsOf("2001"), "token", token);
		HomeShopActivity home = openHome();
		home.findViewById(R.id.shopping_cart_title).performClick();
		assertTrue(waitUntil(() -> home.cartAdapter != null));
		assertEquals(1, home.cartAdapter.getCount());
		assertEquals(View.GONE, home.cartEmptyLay.getVisibility());
		assertEquals(View.VISIBLE, home.cartListView.getVisibility());

		// normal mode until 编辑 is tapped: no delete icon on the rows
		assertEquals(View.INVISIBLE, cartLineDelete(home).getVisibility());
		ancestor(home.cartEditorText, R.id.editor_btn).performClick();
		assertEquals(View.VISIBLE, cartLineDelete(home).getVisibility());
	}

	@Test
	public void myCenterOffersLoginThenShowsAccountAndOrderCountsAndLogsOut() throws Exception {
		HomeShopActivity guest = openHome();
		guest.findViewById(R.id.myCenter_title).performClick();
		// A guest sees the login label and the tourist account text, and the label opens
		// LoginActivity.
		assertEquals(guest.getString(R.string.the_login), guest.loginText.getText().toString());
		assertEquals(guest.getString(R.string.tourists), guest.accountNum.getText().toString());
		guest.loginText.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		String token = logIn();
		// phone_account was saved by logIn. It is read back to fill in the address and to compare
		// with the shown account.
		String phone = PreferenceManager.getInstance().getPreferences().getString("phone_account", "");
		// one unpaid order: an address, a cart line, then AOD
		post("UAA", "phone", phone, "address", "天河路1号", "receiver", "张三", "token", token, "isdefault", "1");
		// UAL lists the addresses just created, and the first one's id is used for the order.
		String aid = ((Map<?, ?>) ((java.util.List<?>) post("UAL", "token", token).get("result")).get(0)).get("id").toString();
		JsonObject line = new JsonObject();
		line.addProperty("gid", firstGoodsOf("2001"));
		line.addProperty("count", "1");
		Map<String, Object> order = new HashMap<>();
		order.put("goods", java.util.Collections.singletonList(new Gson().fromJson(line, Map.class)));
		// The order holds one line with a count of 1, on the new address, with paytype 1. It shows
		// up as one unpaid order.
		post(order, "AOD", "token", token, "description", "", "aid", aid, "paytype", "1");

		HomeShopActivity home = openHome();
		home.findViewById(R.id.myCenter_title).performClick();
		assertEquals(home.getString(R.string.set_up), home.loginText.getText().toString());
		assertEquals(phone, home.accountNum.getText().toString());
		assertTrue(waitUntil(() -> "1".equals(home.statePayNum.getText().toString())));

		// Logged in, the same label opens a popup menu instead of the login screen. Logging out
		// there asks for confirmation.
		home.loginText.performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.log_out).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the looper lets the logout finish, after which the user is cleared, the labels
		// revert and the unpaid count reads 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(AppState.userInfo);
		assertEquals(home.getString(R.string.the_login), home.loginText.getText().toString());
		assertEquals("0", home.statePayNum.getText().toString());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
		HomeShopActivity home = openHome();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		SecurityManager before = System.getSecurityManager();
		// Installing NoExit turns the exit on a second back press into an exception, so the test
		// process keeps running.
		System.setSecurityManager(new NoExit());
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith(home.getString(R.string.again_to_exit)));
			// a second press after more than two seconds only shows the hint again
			Thread.sleep(2100);
			ShadowToast.reset();
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertNotNull(ShadowToast.getLatestToast());
			try {
				// This third press comes right after the second, so it must call exit with status
				// 0.
				home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
				fail("the second press within two seconds should exit");
			} catch (ExitCalled e) {
				assertEquals(0, e.status);
			}
		} finally {
			// The previous security manager is put back even if an assertion fails.
			System.setSecurityManager(before);
		}
	}

	// ---- helpers ----

	private static HomeShopActivity openHome() {
		// Clearing homeGoods makes the new screen load goods from the first page instead of
		// reusing an earlier list.
		AppState.homeGoods = null;
		return Robolectric.buildActivity(HomeShopActivity.class).setup().get();
	}

	/** Scrolls the list to its last row and reports the idle scroll state to its listener. */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		// Measuring and laying out at a fixed 480 by 800 makes the list work out its visible
		// positions, which the assertion and the paging listener rely on.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		// Paging is started by the list's scroll listener, so an idle state is reported to it
		// directly.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The delete icon of the first store's first goods line, as the adapter draws it now. */
	private static View cartLineDelete(HomeShopActivity home) {
		View row = home.cartAdapter.getView(0, null, home.cartListView);
		// item_layout holds one child per goods line of the store. Its first child is the first
		// line.
		return ((ViewGroup) row.findViewById(R.id.item_layout)).getChildAt(0).findViewById(R.id.delete_btn);
	}

	/**
	 * Walks up through the parents until the id matches. A view with that id must lie on the path
	 * to the root; otherwise the walk leaves the view tree and fails.
	 */
	private static View ancestor(View view, int id) {
		while (view.getId() != id) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Registers a fresh phone number and logs it in with the app's LoginTask. */
	private static String logIn() throws Exception {
		// An 11-digit number: "139" followed by a value from 10000000 to 99999999.
		String phone = "139" + (10000000 + new Random().nextInt(90000000));
		// Registration must answer code 1000. Gson reads the code as a number, so it is compared
		// through intValue.
		assertEquals(1000, ((Number) post("UREG", "phone", phone, "pwd", PasswordEncoder.encode("secret1"))
				.get("code")).intValue());
		HashMap<String, Object> login = new HashMap<>();
		HashMap<String, String> param = new HashMap<>();
		param.put("phone", phone);
		param.put("pwd", PasswordEncoder.encode("secret1"));
		param.put("mid", AppConfig.MID_PARAM);
		login.put("request", "ULOGIN");
		login.put("param", param);
		// The task is given a throwaway Activity and callbacks that do nothing. The test relies
		// only on AppState.userInfo being set once login succeeds.
		LoginTask task = new LoginTask("", Robolectric.buildActivity(android.app.Activity.class).setup().get(),
				null, JsonUtil.toJson(login));
		task.execute(new ResponseCallback[] { new ResponseCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure() {
			}
		} });
		assertTrue(waitUntil(() -> AppState.userInfo != null));
		PreferenceManager.getInstance().getEditor().putString("phone_account", phone).commit();
		return AppState.userInfo.get("token");
	}

	private static String firstGoodsOf(String uid) throws Exception {
		// GOODS with empty id, action and clicknum returns the goods list. The first entry of the
		// store is taken, or an AssertionError is thrown if the store has none.
		for (Object goods : (java.util.List<?>) post("GOODS", "id", "", "action", "", "clicknum", "").get("result")) {
			if (uid.equals(((Map<?, ?>) goods).get("uid"))) {
				return ((Map<?, ?>) goods).get("id").toString();
			}
		}
		throw new AssertionError("no goods of store " + uid);
	}

	private static Map<?, ?> post(String request, String... keyValues) throws Exception {
		return post(new HashMap<>(), request, keyValues);
	}

	/** Posts a request to the stand-in as the app does; setup data only. */
	private static Map<?, ?> post(Map<String, Object> param, String request, String... keyValues) throws Exception {
		// mid is put in first, so a key of the same name in keyValues would replace it. keyValues
		// must come in key and value pairs; an odd count runs past the end of the array.
		param.put("mid", AppConfig.MID_PARAM);
		for (int i = 0; i < keyValues.length; i += 2) {
			param.put(keyValues[i], keyValues[i + 1]);
		}
		Map<String, Object> body = new HashMap<>();
		body.put("request", request);
		body.put("param", param);
		// Every setup request goes to mallderUrl, whatever its request name. The answer is parsed
		// into a plain Map.
		HttpURLConnection http = (HttpURLConnection) new URL(ApiConfig.mallderUrl).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
		}
	}

	/**
	 * Extends SecurityException so that checkExit can throw it and carry the exit status back to
	 * the test.
	 */
	private static final class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}

	/** Turns System.exit into an exception for the exit test. */
	private static final class NoExit extends SecurityManager {
		/**
		 * Leaving checkPermission empty allows everything else, so installing this manager changes
		 * only System.exit.
		 */
		@Override
		public void checkPermission(java.security.Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new ExitCalled(status);
		}
	}
}
