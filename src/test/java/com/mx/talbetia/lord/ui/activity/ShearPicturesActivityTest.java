/*
 * Drives the picture-cropping screen through its two sources under the Robolectric runner. The
 * "type" extra picks the source: "Camera" makes the screen start an image-capture request, and
 * "Photo" makes it start a pick request. Each test then feeds a result back through the shadow
 * activity. A captured bitmap, once saved, must land in the HeadPortrait preference as Base64 text
 * of a decodable image, and the screen must finish. A cancelled pick must finish the screen and
 * leave that preference unwritten.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import android.graphics.BitmapFactory;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.common.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShearPicturesActivityTest extends ShopTestSupport {

	@Test
	public void cameraPictureIsCroppedAndKeptAsHeadPortrait() {
		// Clearing the key first means the decoded value below can only come from this run's save.
		PreferenceManager.getInstance().getEditor().remove("HeadPortrait").commit();
		Intent intent = new Intent().putExtra("type", "Camera");
		ShearPicturesActivity activity = Robolectric.buildActivity(ShearPicturesActivity.class, intent).setup().get();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

		// The 200 by 300 bitmap is handed back in the "data" extra of an OK result.
		Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		activity.findViewById(R.id.save_btn).performClick();

		String head = PreferenceManager.getInstance().getPreferences().getString("HeadPortrait", "");
		byte[] bytes = Base64.decode(head, Base64.DEFAULT);
		assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelledGalleryPickClosesWithoutChange() {
		PreferenceManager.getInstance().getEditor().remove("HeadPortrait").commit();
		Intent intent = new Intent().putExtra("type", "Photo");
		ShearPicturesActivity activity = Robolectric.buildActivity(ShearPicturesActivity.class, intent).setup().get();
		ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
		// An empty default shows that the cancelled flow never wrote the key.
		assertEquals("", PreferenceManager.getInstance().getPreferences().getString("HeadPortrait", ""));
	}
}
