package com.mx.talbetia.lord.ui.activity;

import static com.mx.talbetia.lord.ui.activity.LoginActivityTest.freshPhone;
import static com.mx.talbetia.lord.ui.activity.LoginActivityTest.logIn;
import static com.mx.talbetia.lord.ui.activity.LoginActivityTest.register;
import static com.mx.talbetia.lord.ui.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.order.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePassWordActivityTest extends ShopTestSupport {

	private String phone;

	@Before
	public void registeredAndLoggedIn() {
		// Cleared so that logIn goes through the login screen instead of finding a user already
		// signed in.
		AppState.userInfo = null;
		phone = freshPhone();
		register(phone, "secret1");
		// A successful login shows as the login screen finishing.
		assertTrue(logIn(phone, "secret1").isFinishing());
	}

	@Test
	public void newPasswordReplacesOldOne() {
		ChangePassWordActivity screen = change("secret1", "newpass2", "newpass2");

		assertTrue(screen.isFinishing());
		assertEquals(screen.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
		// Logs out locally, so the next two logins really check the password stored on the server.
		AppState.userInfo = null;
		assertFalse(logIn(phone, "secret1").isFinishing());
		assertTrue(logIn(phone, "newpass2").isFinishing());
	}

	@Test
	public void wrongOldPasswordIsRefused() {
		ChangePassWordActivity screen = change("secret9", "newpass2", "newpass2");

		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.modify_failure), ShadowToast.getTextOfLatestToast());
		AppState.userInfo = null;
		// After the refused change, the old password still works.
		assertTrue(logIn(phone, "secret1").isFinishing());
	}

	@Test
	public void inputChecksShowOneToastEach() {
		ChangePassWordActivity screen = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
		// Each row has one bad field, in this order: empty old, 5-character old, empty new,
		// 21-character new, empty confirm, mismatch. Both length cases share
		// toast_reminder_colourful15.
		String[][] cases = {
				{"", "newpass2", "newpass2"}, {"12345", "newpass2", "newpass2"},
				{"secret1", "", ""}, {"secret1", "123456789012345678901", "123456789012345678901"},
				{"secret1", "newpass2", ""}, {"secret1", "newpass2", "newpass3"}};
		int[] toasts = {R.string.old_password_empty, R.string.toast_reminder_colourful15,
				R.string.new_password_empty, R.string.toast_reminder_colourful15,
				R.string.toast_reminder_colourful17, R.string.password_isnot_consistent};
		int before = ShadowToast.shownToastCount();
		for (int i = 0; i < cases.length; i++) {
			fill(screen, cases[i]);
			screen.findViewById(R.id.sure).performClick();
			assertEquals(screen.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		// Exactly one toast per tap, and no tap closes the screen.
		assertEquals(before + cases.length, ShadowToast.shownToastCount());
		assertFalse(screen.isFinishing());
	}

	/** Opens the screen, types the three passwords, taps sure and waits for the answer. */
	private static ChangePassWordActivity change(String old, String fresh, String confirm) {
		ChangePassWordActivity screen = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
		fill(screen, new String[] {old, fresh, confirm});
		// The answer comes from a background request, so the test waits for any new toast rather
		// than a particular one.
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(R.id.sure).performClick();
		assertTrue(waitUntil(() -> ShadowToast.shownToastCount() > toasts));
		return screen;
	}

	private static void fill(ChangePassWordActivity screen, String[] passwords) {
		type(screen, R.id.old_password, passwords[0]);
		type(screen, R.id.new_password, passwords[1]);
		type(screen, R.id.affirm_new_password, passwords[2]);
	}
}
