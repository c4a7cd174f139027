/*
 * Tests the search screen. Entering a keyword and tapping search starts CommonGoodsListActivity
 * with an int "from" extra and the keyword as "wd". The keyword history is kept both in
 * AppState.keywords and in preferences under SEARCH_KEY, and it is cleared before each test so the
 * counts start at zero.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ShopTestSupport {

	@Before
	public void noHistory() {
		// Both the in-memory list and the stored preference are cleared, since leaving either one
		// would carry history over from another test.
		AppState.keywords = null;
		PreferenceManager.getInstance().getEditor().remove(AppConfig.SEARCH_KEY).commit();
	}

	private static SearchActivity open(String from) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("from", from);
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	/**
	 * Returns the next started intent, or null if the search started nothing.
	 */
	private static Intent search(SearchActivity activity, String keyword) {
		activity.searchEdit.setText(keyword);
		activity.findViewById(R.id.search_btn).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aKeywordOpensTheResultsAndIsKeptInTheHistory() {
		SearchActivity activity = open("A");
		Intent results = search(activity, "手机");
		assertEquals(CommonGoodsListActivity.class.getName(), results.getComponent().getClassName());
		// With the type spinner left at its default, the results screen gets from = 1.
		assertEquals(1, results.getIntExtra("from", 0));
		assertEquals("手机", results.getStringExtra("wd"));
		search(activity, "耳机");
		search(activity, "手机");

		// Searching 手机 again leaves two entries and moves it to the top. The stored string joins
		// the keywords newest first, one per line.
		assertEquals(2, activity.historyAdapter.getCount());
		assertEquals("手机", activity.historyAdapter.getItem(0));
		assertEquals("手机\n耳机", PreferenceManager.getInstance().getPreferences().getString(AppConfig.SEARCH_KEY, ""));

		// A later visit lists the saved keywords; tapping one searches it again.
		AppState.keywords = null;
		SearchActivity again = open("A");
		assertEquals(2, again.historyAdapter.getCount());
		// Position 1 is 耳机, the older keyword.
		again.historyListView.performItemClick(null, 1, 1);
		assertEquals("耳机", shadowOf(again).getNextStartedActivity().getStringExtra("wd"));
	}

	@Test
	public void voiceSearchOpensTheSameScreenAndCanSearchStores() {
		SearchActivity activity = open("B");
		// Choosing spinner item 1 makes the search send from = 2 instead of 1.
		activity.typeSpinner.setSelection(1);
		Intent results = search(activity, "生活馆");
		assertEquals(2, results.getIntExtra("from", 0));
		assertEquals("生活馆", results.getStringExtra("wd"));
	}

	@Test
	public void anEmptyKeywordIsRefused() {
		SearchActivity activity = open("A");
		// A keyword made only of spaces starts nothing, shows a toast, and leaves the history
		// empty.
		assertNull(search(activity, "  "));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.declare_search_commodity_name),
				ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.historyAdapter.getCount());
	}
}
