package com.mx.talbetia.lord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mx.store16770.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (not part of the test run): launches the manifest's launcher
 * activity against the server stand-in, answers "cancel" to a dialog it shows, follows the
 * screens it moves on to, and saves a screenshot of each screen and dialog under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ShopTestSupport {

	@Test
	public void start() throws Exception {
		new File("target/screens").mkdirs();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.mx.store16770");
		// Follows at most two screens: the launcher activity and the one it starts next.
		for (int i = 0; intent != null && i < 2; i++) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			Intent next = null;
			// Up to 40 rounds until the screen starts another activity. Each round is 100 ms of
			// real time plus 500 ms of looper time.
			for (int t = 0; t < 40 && next == null; t++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					// Dismissed dialogs stay in the shown list, so skipping them saves each dialog
					// only once.
					if (!dialog.isShowing()) {
						continue;
					}
					save(dialog.getWindow().getDecorView(), i + "-" + screen.getSimpleName() + "-dialog");
					// Uses the cancel button when the layout has one; any other dialog is just
					// dismissed.
					View cancel = dialog.findViewById(R.id.negativeButton);
					if (cancel != null) {
						cancel.performClick();
					} else {
						dialog.dismiss();
					}
				}
				next = shadowOf(activity).getNextStartedActivity();
			}
			save(activity.getWindow().getDecorView(), i + "-" + screen.getSimpleName());
			intent = next;
		}
	}

	private static void save(View root, String name) throws Exception {
		// root must already be laid out, because a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
