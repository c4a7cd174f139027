package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.net.http.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends ShopTestSupport {

	@Test
	public void launcherOpensWelcomeWithScrollingWords() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.mx.store16770");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		assertEquals(WelcomeActivity.class.getName(), found.get(0).activityInfo.name);

		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ListView words = (ListView) activity.findViewById(R.id.welcom);
		assertNotNull(words.getAdapter());
		assertTrue(words.getAdapter().getItem(0).toString().length() > 0);
	}

	@Test
	public void startupWithNoServerReachableShowsNetworkToast() {
		String uapp = ApiConfig.uappUrl, actweek = ApiConfig.actweekUrl;
		ApiConfig.uappUrl = "http://127.0.0.1:1/bmw.php/Uapp/index/";
		ApiConfig.actweekUrl = "http://127.0.0.1:1/porsche.php/Actweek/index/";
		try {
			Robolectric.buildActivity(WelcomeActivity.class).setup();
			assertTrue(waitUntil(() -> ShadowToast.getLatestToast() != null));
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_reminder_colourful3),
					ShadowToast.getTextOfLatestToast());
		} finally {
			ApiConfig.uappUrl = uapp;
			ApiConfig.actweekUrl = actweek;
		}
	}
}
