/*
 * Checks three mostly static information screens: about us, after-sale service and a store's brand
 * page. The after-sale screen only shows the mall contact already held in AppState, so its test
 * first runs the MALLSERVICE request itself, as the home screen does, and waits for the callback.
 * The brand test reaches its screen through the store's contact tab, reusing
 * HomeStoreActivityTest.open.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.ServiceTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class InformationPagesTest extends ShopTestSupport {

	@Test
	public void aboutUsShowsTheTextAndVersionFromAbout() {
		AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
		TextView content = (TextView) about.findViewById(R.id.about_our_content);
		// The about text is filled in after a load, so the test waits until it is non-empty before
		// comparing it.
		assertTrue(waitUntil(() -> content.getText().length() > 0));
		assertEquals("乐购商城汇集优质商家，正品保障，送货上门。客服热线：400-800-1234", content.getText().toString());
		assertEquals("当前版本：1.0", text(about, R.id.about_our_version));

		// The back button finishes the screen.
		about.findViewById(R.id.left_return_btn).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void afterSaleServiceShowsWhatMallServiceLoaded() {
		// As HomeShopActivity.loadMallService does on the home screen.
		AppState.mallContact = null;
		// The request serialises to {"request":"MALLSERVICE","param":{"mid":...}}, the same JSON
		// that MallEventActivityTest writes by hand.
		HashMap<String, Object> param = new HashMap<>();
		param.put("mid", AppConfig.MID_PARAM);
		HashMap<String, Object> request = new HashMap<>();
		request.put("request", "MALLSERVICE");
		request.put("param", param);
		// A one-element array lets the anonymous callback set a flag, because captured locals must
		// be effectively final.
		boolean[] done = new boolean[1];
		new ServiceTask("", RuntimeEnvironment.getApplication(), JsonUtil.toJson(request))
				.execute(new ResponseCallback[] {new ResponseCallback() {
					public void onSuccess() {
						done[0] = true;
					}

					// On failure done stays false, so the waitUntil below fails the test.
					public void onFailure() {
					}
				}});
		assertTrue(waitUntil(() -> done[0]));

		// No wait follows the build, so the fields must be filled from AppState.mallContact during
		// setup.
		AfterServiceActivity service = Robolectric.buildActivity(AfterServiceActivity.class).setup().get();
		assertEquals("广州市天河区天河路88号一楼售后中心", text(service, R.id.after_the_address));
		assertEquals("王经理", text(service, R.id.after_the_contact));
		assertEquals("020-88886666", text(service, R.id.after_the_phone));
		assertEquals("七天无理由退换", text(service, R.id.after_the_detailed));
		assertEquals("满99元包邮", text(service, R.id.after_the_accessories));
	}

	@Test
	public void shopkeeperLogoOnTheStoreContactTabOpensTheBrandPage() {
		HomeStoreActivity store = HomeStoreActivityTest.open("2002");
		// The shopkeeper name appears only after the contact tab has loaded, which is why the tap
		// waits for it.
		store.findViewById(R.id.store_title3).performClick();
		assertTrue(waitUntil(() -> "数码生活馆".equals(store.shopkeeperName.getText().toString())));
		((View) store.shopkeeperName.getParent()).findViewById(R.id.store_shopkeeper_log).performClick();
		Intent next = shadowOf(store).getNextStartedActivity();
		assertEquals(BrandActivity.class.getName(), next.getComponent().getClassName());

		// The brand fields are asserted straight after setup, without waiting.
		BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, next).setup().get();
		assertEquals("数码生活馆", text(brand, R.id.service_title));
		assertEquals("手机数码，正品行货。", text(brand, R.id.service_info));
		assertEquals("2023-05-20 10:00:00", text(brand, R.id.service_time));
	}

	/**
	 * Works only for views that are TextViews; any other view type makes the cast throw.
	 */
	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
