/*
 * Checks the service dialog and the no-network tip. The service dialog's dial button starts a call
 * intent for the given number and closes the dialog. Its map button opens the in-app web page on a
 * geocoder address built from the given address. When connectivity reports no active network, the
 * tip shows a button in the host layout that opens Wi-Fi settings.
 */
package com.mx.talbetia.lord.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.common.util.NetworkTipView;
import com.mx.talbetia.lord.ui.activity.AboutOurActivity;
import com.mx.talbetia.lord.ui.activity.AfterServiceActivity;
import com.mx.talbetia.lord.ui.activity.HtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactDialogsTest extends ShopTestSupport {

	@Test
	public void serviceDialogCallsTheNumberOrOpensTheWebMap() {
		// The after-sales screen only serves as the host context for the dialog.
		AfterServiceActivity host = Robolectric.buildActivity(AfterServiceActivity.class).setup().get();

		ViewAnimator.showServiceDialog(host, "400-800-1234", "天河路88号");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.findViewById(R.id.boda).performClick();
		Intent call = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-800-1234", call.getDataString());
		// Dialing also dismisses the dialog, so the map check below shows a new one.
		assertFalse(dialog.isShowing());

		// No map app is installed here, so the web map opens.
		ViewAnimator.showServiceDialog(host, "400-800-1234", "天河路88号");
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.gotomap).performClick();
		Intent map = shadowOf(host).getNextStartedActivity();
		assertEquals(HtmlActivity.class.getName(), map.getComponent().getClassName());
		// The address is URI-encoded into the geocoder query, which asks for HTML output.
		assertEquals("http://api.map.baidu.com/geocoder?address=" + Uri.encode("天河路88号") + "&output=html",
				map.getStringExtra("addressUrl"));
	}

	@Test
	public void noNetworkTipOpensWifiSettings() {
		AboutOurActivity host = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
		// A null active network makes the device look offline to the tip.
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		NetworkTipView tip = new NetworkTipView();
		// The tip gets only the host layout's id, and the test then finds the tip's button in the
		// host.
		tip.updateNetworkView(null, R.id.about_our_layout, null, 1);
		View button = host.findViewById(R.id.network_btn);
		button.performClick();
		assertEquals("android.settings.WIFI_SETTINGS", shadowOf(host).getNextStartedActivity().getAction());
	}
}
