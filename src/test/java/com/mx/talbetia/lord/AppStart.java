package com.mx.talbetia.lord;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): launches the manifest's launcher
 * activity against the server stand-in and saves a screenshot of each screen it reaches under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ShopTestSupport {

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.mx.store16770");
		Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		new java.io.File("target/screens").mkdirs();
		for (int i = 0; screen != null && i < 5; i++) {
			Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
			waitUntil(() -> false);
			save(activity.getWindow().getDecorView(), "target/screens/" + i + "-" + screen.getSimpleName() + ".png");
			Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
			ComponentName component = next == null ? null : next.getComponent();
			screen = component == null ? null : Class.forName(component.getClassName()).asSubclass(Activity.class);
			launcher = next;
		}
	}

	private static void save(View root, String path) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
