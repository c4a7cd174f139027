/*
 * Checks the launcher screen's start-up work against the shop server. It covers the scrolling word
 * list, the network toast when no server answers, the upgrade dialog when the server reports a
 * newer version, and the ad answer kept in the "guang_gao" preference. Start-up runs on a thread
 * that can outlive its test, so the helpers pick out this screen's own dialog and wait for this
 * screen's cached pictures rather than trust the latest dialog or preference value. Server
 * addresses live in static ApiConfig fields, and the tests that repoint them restore them in
 * finally blocks.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.mx.store16770.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.common.update.UpdateInfo;
import com.mx.talbetia.lord.common.util.LocalImageUtil;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.ui.view.UpgradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends ShopTestSupport {

	@Test
	public void launcherOpensWelcomeWithScrollingWords() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.mx.store16770");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		// The launcher query for the app's package must resolve first to WelcomeActivity.
		assertEquals(WelcomeActivity.class.getName(), found.get(0).activityInfo.name);

		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ListView words = (ListView) activity.findViewById(R.id.welcom);
		assertNotNull(words.getAdapter());
		assertTrue(words.getAdapter().getItem(0).toString().length() > 0);
	}

	@Test
	public void startupWithNoServerReachableShowsNetworkToast() {
		String uapp = ApiConfig.uappUrl, actweek = ApiConfig.actweekUrl;
		// Port 1 on loopback serves as an address where no server answers, so both start-up
		// requests fail.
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

	@Test
	public void newerVersionShowsUpgradeDialogThatDownloadsAndInstalls() throws Exception {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Dialog dialog = upgradeDialog(activity);
		// Back presses and outside taps cannot dismiss the dialog; only its buttons act.
		assertFalse(shadowOf(dialog).isCancelable());
		// The seeded server reports version "2", which UpdateInfo holds after the check.
		assertEquals("2", UpdateInfo.version);
		assertEquals(activity.getString(R.string.version_update),
				((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		LinearLayout message = (LinearLayout) dialog.findViewById(R.id.dialog_message);
		assertEquals(UpdateInfo.info, ((TextView) message.getChildAt(0).findViewById(R.id.message)).getText().toString());

		dialog.findViewById(R.id.positiveButton).performClick();
		// The install intent appears only after the download has finished, so the test waits for
		// it.
		assertTrue(waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent install = shadowOf(activity).getNextStartedActivity();
		File apk = new File(activity.getCacheDir(), "update.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		// The file saved as update.apk in the cache directory holds what the server served for
		// version 2.
		assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).contains("version 2"));
	}

	@Test
	public void cancelClosesUpgradeDialog() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Dialog dialog = upgradeDialog(activity);
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		// Cancel starts nothing, so no download or install follows.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void adPicturesAreCachedAndAnswerKept() {
		SharedPreferences prefs = PreferenceManager.getInstance().getPreferences();
		// Removing the key first makes an empty value mean that nothing has been kept yet.
		PreferenceManager.getInstance().getEditor().remove("guang_gao").commit();
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// an earlier test's startup thread may also keep the answer, so wait for this screen's pictures too
		assertTrue(waitUntil(() -> cachedAds(prefs.getString("guang_gao", ""), activity) > 0));
	}

	@Test
	public void noAdsClearsKeptAnswer() throws Exception {
		// a second stand-in whose seed has no ads, so AD answers 1001
		JsonObject seed = seed();
		seed.add("ads", new JsonArray());
		ShopServer server = startServer(seed);
		String actweek = ApiConfig.actweekUrl;
		// Only the ad request is repointed; the other start-up calls still reach the shared
		// server.
		ApiConfig.actweekUrl = server.baseUrl() + "/porsche.php/Actweek/index/";
		try {
			SharedPreferences prefs = PreferenceManager.getInstance().getPreferences();
			// A kept 1000 answer is written first so that its clearing can be seen.
			PreferenceManager.getInstance().getEditor().putString("guang_gao", "{\"code\":1000}").commit();
			Robolectric.buildActivity(WelcomeActivity.class).setup();
			// The null default tells a cleared value, the empty string, apart from a removed key.
			assertTrue(waitUntil(() -> "".equals(prefs.getString("guang_gao", null))));
		} finally {
			ApiConfig.actweekUrl = actweek;
			// The extra server is stopped even when the assertion fails.
			server.stop();
		}
	}

	/** Waits for the upgrade dialog of this screen's startup thread (earlier tests' threads may show theirs). */
	private static Dialog upgradeDialog(WelcomeActivity activity) {
		// A one-slot array lets the lambda hand back the dialog it finds.
		Dialog[] found = new Dialog[1];
		assertTrue(waitUntil(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof UpgradeDialog && dialog.isShowing()
						&& ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
					found[0] = dialog;
				}
			}
			return found[0] != null;
		}));
		return found[0];
	}

	/** How many ads the kept answer lists, 0 unless it is a 1000 answer whose pictures are all cached. */
	private static int cachedAds(String kept, WelcomeActivity activity) {
		// For example, an empty string, or any answer whose code is not 1000, counts as no ads.
		if (kept.isEmpty() || JsonParser.parseString(kept).getAsJsonObject().get("code").getAsInt() != 1000) {
			return 0;
		}
		JsonArray ads = JsonParser.parseString(kept).getAsJsonObject().getAsJsonArray("result");
		for (JsonElement ad : ads) {
			// One picture not found locally makes the whole answer count as 0, so waitUntil keeps
			// waiting until every ad is cached.
			if (LocalImageUtil.findLocalImage(ad.getAsJsonObject().get("picture").getAsString(), activity) == null) {
				return 0;
			}
		}
		return ads.size();
	}
}
