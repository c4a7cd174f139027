/*
 * Tests the register screen using LoginActivityTest's helpers: freshPhone, type, submit, register
 * and logIn. Every test starts logged out because AppState.userInfo is cleared first. The tests
 * cover a new phone that registers from the login screen and then logs in, a phone that is already
 * taken, and a table of bad inputs that must each show one toast.
 */
package com.mx.talbetia.lord.ui.activity;

import static com.mx.talbetia.lord.ui.activity.LoginActivityTest.freshPhone;
import static com.mx.talbetia.lord.ui.activity.LoginActivityTest.logIn;
import static com.mx.talbetia.lord.ui.activity.LoginActivityTest.register;
import static com.mx.talbetia.lord.ui.activity.LoginActivityTest.submit;
import static com.mx.talbetia.lord.ui.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class RegisterActivityTest extends ShopTestSupport {

	@Before
	public void loggedOut() {
		AppState.userInfo = null;
	}

	@Test
	public void newPhoneRegistersFromLoginScreenThenLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register).performClick();
		// The login screen's register button starts RegisterActivity, and the test builds that
		// activity from the intent it captured.
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		String phone = freshPhone();
		// submit gets only the phone and password, so the confirm field is filled beforehand.
		type(screen, R.id.affirm_password, "secret1");
		submit(screen, R.id.register, phone, "secret1");

		assertTrue(screen.isFinishing());
		assertEquals(screen.getString(R.string.registration_successful), ShadowToast.getTextOfLatestToast());
		// Logging in with the new details finishes the login screen, which is how success shows
		// here.
		assertTrue(logIn(phone, "secret1").isFinishing());
		assertEquals(phone, AppState.userInfo.get("phone"));
	}

	@Test
	public void takenPhoneIsRefused() {
		String phone = freshPhone();
		// Registers the phone once so that the screen's own attempt below hits a phone that is
		// already taken.
		register(phone, "secret1");

		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(screen, R.id.affirm_password, "other22");
		submit(screen, R.id.register, phone, "other22");

		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.user_already_exists), ShadowToast.getTextOfLatestToast());
		// The login screen does not finish, so the refused registration did not change the stored
		// password.
		assertFalse(logIn(phone, "other22").isFinishing());
	}

	@Test
	public void inputChecksShowOneToastEach() {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String phone = freshPhone();
		// Each row gives account, password and confirm, and toasts[i] is the toast expected for
		// cases[i]. The rows are: empty account, 10 digits, a '#' in the account, empty password,
		// '#' in the password, a 5-character password, empty confirm, and a confirm that differs.
		String[][] cases = {
				{"", "secret1", "secret1"}, {"1391234567", "secret1", "secret1"},
				{"1391234567#", "secret1", "secret1"}, {phone, "", ""}, {phone, "secret#1", "secret#1"},
				{phone, "12345", "12345"}, {phone, "secret1", ""}, {phone, "secret1", "secret2"}};
		int[] toasts = {R.string.account_cannot_empty, R.string.toast_reminder_colourful12,
				R.string.toast_reminder_colourful13, R.string.toast_reminder_colourful14,
				R.string.toast_reminder_colourful16, R.string.toast_reminder_colourful15,
				R.string.toast_reminder_colourful17, R.string.password_isnot_consistent};
		for (int i = 0; i < cases.length; i++) {
			type(screen, R.id.account, cases[i][0]);
			type(screen, R.id.password, cases[i][1]);
			type(screen, R.id.affirm_password, cases[i][2]);
			screen.findViewById(R.id.register).performClick();
			assertEquals(screen.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		// The toast count equals the number of cases, so each refused submit showed exactly one
		// toast.
		assertEquals(cases.length, ShadowToast.shownToastCount());
		assertFalse(screen.isFinishing());
	}
}
