/*
 * Tests login through LoginActivity with accounts that are first created through RegisterActivity.
 * The class also holds the account steps that other test classes share: freshPhone, register,
 * logIn, submit and type. Random phone numbers keep each registration apart from accounts that
 * earlier tests left behind. submit waits until the screen either finishes or shows a new toast,
 * so callers judge the result only after the answer has been handled.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.order.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ShopTestSupport {

	/**
	 * One generator is shared by every test and every class that calls freshPhone.
	 */
	private static final Random RANDOM = new Random();

	@Before
	public void loggedOut() {
		AppState.userInfo = null;
	}

	@Test
	public void rememberedLoginStoresUserAndAccount() {
		String phone = freshPhone();
		register(phone, "secret1");
		// Wiping the stored preferences makes sure the remembered-login values checked below come
		// only from this login.
		PreferenceManager.getInstance().getEditor().clear().commit();

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Ticking the remember box before submitting is what makes the login store the account and
		// the password.
		login.findViewById(R.id.check_login).performClick();
		submit(login, R.id.login, phone, "secret1");

		assertTrue(login.isFinishing());
		assertEquals(phone, AppState.userInfo.get("phone"));
		// A successful login leaves a non-empty token in the user info.
		assertFalse(AppState.userInfo.get("token").isEmpty());
		SharedPreferences prefs = PreferenceManager.getInstance().getPreferences();
		assertTrue(prefs.getBoolean("check_box_login", false));
		assertEquals(phone, prefs.getString("phone_account", null));
		// the password is kept only in the encoded form the server checks
		assertEquals(PasswordEncoder.encode("secret1"), prefs.getString("pwd_account", null));
	}

	@Test
	public void wrongPasswordOrUnknownPhoneIsRefused() {
		String phone = freshPhone();
		register(phone, "secret1");

		// A wrong password for an existing phone is refused.
		assertRefused(phone, "secret2");
		// A phone that was never registered is refused the same way.
		assertRefused(freshPhone(), "secret1");
	}

	@Test
	public void inputChecksShowOneToastEach() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String phone = freshPhone();
		// Each case fails exactly one input check: empty account, 10 digits, a non-digit, empty
		// password, five characters, and a '#' in the password. Its toast sits at the same index
		// in toasts.
		String[][] cases = {
				{"", "secret1"}, {"1391234567", "secret1"}, {"1391234567#", "secret1"},
				{phone, ""}, {phone, "12345"}, {phone, "secret#1"}};
		int[] toasts = {R.string.account_cannot_empty, R.string.toast_reminder_colourful12,
				R.string.toast_reminder_colourful13, R.string.toast_reminder_colourful14,
				R.string.toast_reminder_colourful15, R.string.toast_reminder_colourful16};
		for (int i = 0; i < cases.length; i++) {
			type(login, R.id.account, cases[i][0]);
			type(login, R.id.password, cases[i][1]);
			login.findViewById(R.id.login).performClick();
			// Each click must raise its own matching toast.
			assertEquals(login.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		// The total equals the number of cases, so no click showed a second toast.
		assertEquals(cases.length, ShadowToast.shownToastCount());
		// No case got past the checks to finish the screen.
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerButtonOpensRegisterScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
	}

	private static void assertRefused(String phone, String password) {
		// logIn returns only after the refusal toast, so the checks below see the handled answer.
		LoginActivity login = logIn(phone, password);
		assertFalse(login.isFinishing());
		// userInfo stays null because @Before cleared it and a refused login sets nothing.
		assertNull(AppState.userInfo);
		assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
	}

	// ---- shared steps for the account screens' tests ----

	static String freshPhone() {
		// Zero-padding to eight digits always gives 11 digits; for example nextInt 42 gives
		// "13900000042".
		return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
	}

	/** Registers through the register screen and checks that it succeeded. */
	static void register(String phone, String password) {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The register screen also needs the confirmation field, filled with the same password.
		type(screen, R.id.affirm_password, password);
		submit(screen, R.id.register, phone, password);
		// Finishing is the register screen's sign of success; a refusal would leave it open with a
		// toast.
		assertTrue(screen.isFinishing());
	}

	/** Logs in through the login screen and returns it once the answer has been handled. */
	static LoginActivity logIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		submit(login, R.id.login, phone, password);
		return login;
	}

	/** Types account and password, taps the button and waits for the screen to finish or toast. */
	static void submit(Activity screen, int button, String phone, String password) {
		type(screen, R.id.account, phone);
		type(screen, R.id.password, password);
		// Counting before the click means only a toast raised by this click ends the wait, not one
		// left by an earlier step.
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(button).performClick();
		// Finishing covers success and a new toast covers refusal; callers assert which one
		// happened.
		assertTrue(waitUntil(() -> screen.isFinishing() || ShadowToast.shownToastCount() > toasts));
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
