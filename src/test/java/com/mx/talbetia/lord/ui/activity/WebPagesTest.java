/*
 * Checks the two web-view screens. The plain page loads the address given in the "addressUrl"
 * extra, and the graphic-details page builds its address from the "uid" and "id" extras. The back
 * key closes the plain page and the return button closes the details page. For the details page
 * the test also fetches the built address itself to confirm that the server serves that goods'
 * page.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.net.http.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends ShopTestSupport {

	@Test
	public void htmlPageLoadsItsAddressAndBackFinishes() {
		Intent intent = new Intent().putExtra("addressUrl", "http://m.iqiyi.com/dianying/");
		HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
		// The loaded address is read from the WebView's shadow, not from the network.
		WebView web = (WebView) page.findViewById(R.id.webView);
		assertEquals("http://m.iqiyi.com/dianying/", shadowOf(web).getLastLoadedUrl());

		// other keys, such as volume, leave the page open
		page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(page.isFinishing());

		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void graphicDetailsLoadTheGoodsPageOfTheStandIn() throws Exception {
		Intent intent = new Intent().putExtra("uid", "2001").putExtra("id", "101");
		HtmlGraphicDetailsActivity page = Robolectric.buildActivity(HtmlGraphicDetailsActivity.class, intent).setup()
				.get();
		String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		// For uid 2001 and id 101 the address is getdirUrl followed by "2001/id/101".
		assertEquals(ApiConfig.getdirUrl + "2001/id/101", url);

		HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, served.getResponseCode());
		try (InputStream in = served.getInputStream()) {
			// The served page names goods 101, which shows the built address points to the right
			// goods.
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("纯棉T恤"));
		}

		page.findViewById(R.id.left_return_btn).performClick();
		assertTrue(page.isFinishing());
	}
}
