/*
 * Checks the flash-sale screen end to end, starting with no user and no sale goods kept. The
 * screen loads the list from the server into its adapter. Tapping a row opens goods details for
 * that row's gid. The row's buy button first sends a logged-out user to login. Once a token is
 * present, the same button opens checkout with the goods' ids and leaves that goods map as
 * AppState.goodsDetail.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.order.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StartSnapUpActivityTest extends ShopTestSupport {

	@Test
	public void listsFlashSalesOpensDetailsAndBuysThroughCheckout() {
		AppState.userInfo = null;
		// Both static fields are reset so earlier tests' state cannot leak in; the later checks
		// read snapUpGoods as the loaded list fills it.
		AppState.snapUpGoods = null;
		StartSnapUpActivity activity = Robolectric.buildActivity(StartSnapUpActivity.class).setup().get();
		assertTrue(waitUntil(() -> activity.snapUpAdapter != null));
		assertTrue(activity.snapUpAdapter.getCount() > 1);
		View row = activity.snapUpAdapter.getView(0, null, activity.snapUpList);

		row.performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(AppState.snapUpGoods.get(0).get("gid"), details.getStringExtra("gid"));

		// logged out, buying asks for the login first
		row.findViewById(R.id.start_Snapped).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// A map that holds only a token is enough for the screen to treat the user as logged in.
		AppState.userInfo = new com.google.gson.internal.LinkedTreeMap<>();
		AppState.userInfo.put("token", "t");
		row.findViewById(R.id.start_Snapped).performClick();
		Intent checkout = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyCheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("StartSnapUp", checkout.getStringExtra("from"));
		assertEquals(AppState.snapUpGoods.get(0).get("gid"), checkout.getStringExtra("id"));
		assertEquals(AppState.snapUpGoods.get(0).get("uid"), checkout.getStringExtra("uid"));
		assertSame(AppState.snapUpGoods.get(0), AppState.goodsDetail);
		// Static user state is cleared so later tests start logged out.
		AppState.userInfo = null;
	}
}
