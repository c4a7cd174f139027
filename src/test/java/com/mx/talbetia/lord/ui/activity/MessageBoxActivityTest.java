/*
 * Tests the message box in its two modes, the mall's messages (shop_message) and a store's news
 * (store_message). Logged-out users are sent to login with from home, and logged-in users can ask
 * questions and reply, with their own rows listed after the mall's. @Before clears the static
 * user, and logIn registers a new account so no earlier questions show up. Rows are built straight
 * from the list adapter, and the helpers wait on the adapter's count.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxActivityTest extends ShopTestSupport {

	@Before
	public void loggedOut() {
		AppState.userInfo = null;
	}

	@Test
	public void loggedOutSeesMallMessagesAndAskingOpensLogin() {
		// Each row shows the content, then a space, a tab and the time in brackets.
		MessageBoxActivity box = open("shop_message", 2);
		assertEquals("夏日狂欢节火热进行中，全场低至五折。 \t(2024-06-01 10:00:00)", rowText(box, 0, R.id.qcontent));

		box.findViewById(R.id.editor_btn).performClick();
		// Both the ask button and a row's reply button send a logged-out user to login.
		assertLogin(shadowOf(box).getNextStartedActivity());
		row(box, 0).findViewById(R.id.button).performClick();
		assertLogin(shadowOf(box).getNextStartedActivity());
	}

	@Test
	public void loggedInAsksThenRepliesAndSeesThemAfterTheMallMessages() {
		// A brand-new account has no questions, so the list starts with only the two mall
		// messages.
		logIn();
		MessageBoxActivity box = open("shop_message", 2);

		box.findViewById(R.id.editor_btn).performClick();
		send("有没有大码？");
		// The new question adds a third row after the two mall messages, at index 2.
		assertTrue(waitUntil(() -> count(box) == 3));
		assertEquals(box.getString(R.string.toast_reminder_colourful9), ShadowToast.getTextOfLatestToast());
		assertTrue(rowText(box, 2, R.id.qcontent).startsWith("问题：有没有大码？ \t("));

		row(box, 2).findViewById(R.id.button).performClick();
		// The reply dialog's title quotes the question being answered.
		assertEquals("留言：有没有大码？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title))
				.getText().toString());
		send("要XL的");
		// The reply makes four rows and now sits at index 2, so the user's own rows are listed
		// newest first after the mall messages.
		assertTrue(waitUntil(() -> count(box) == 4));
		assertTrue(rowText(box, 2, R.id.qcontent).startsWith("问题：要XL的"));

		// logged out, the own question is hidden, also on a row reused from a mall message
		AppState.userInfo = null;
		// Passing row 0 as convertView checks that the adapter hides private_content again on a
		// reused row and does not keep the old visibility.
		ListView list = (ListView) box.findViewById(R.id.have_message);
		View reused = list.getAdapter().getView(2, row(box, 0), list);
		assertEquals(View.GONE, reused.findViewById(R.id.private_content).getVisibility());
	}

	@Test
	public void emptyQuestionIsNotSent() {
		logIn();
		MessageBoxActivity box = open("shop_message", 2);
		box.findViewById(R.id.editor_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		int toasts = ShadowToast.shownToastCount();

		// With empty text, submit keeps the dialog open and only sets the hint, with no toast and
		// no new row.
		dialog.findViewById(R.id.positiveButton).performClick();
		assertTrue(dialog.isShowing());
		assertEquals(box.getString(R.string.cannot_be_empty),
				((EditText) dialog.findViewById(R.id.dialog_editText)).getHint().toString());
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(2, count(box));

		// The cancel button closes the dialog.
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void storeNewsListsTheStoresNewsWithoutAsking() {
		AppConfig.storeUid = "2001";
		// Store news is shown for the store in the static AppConfig.storeUid.
		MessageBoxActivity box = open("store_message", 2);
		assertEquals(box.getString(R.string.the_national_radio), ((TextView) box.findViewById(R.id.the_title)).getText());
		// Store news has no ask button, and its rows hide the reply button.
		assertEquals(View.GONE, box.findViewById(R.id.editor_btn).getVisibility());
		assertEquals("本周会员购物享九折。 \t(2024-06-05 09:30:00)", rowText(box, 0, R.id.qcontent));
		assertEquals(View.GONE, row(box, 0).findViewById(R.id.button).getVisibility());
	}

	private static MessageBoxActivity open(String from, int rows) {
		Intent intent = new Intent().putExtra("FROM_LAY", from);
		MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class, intent).setup().get();
		// Callers may read rows straight away, since the wait covers the load.
		assertTrue(waitUntil(() -> count(box) == rows));
		return box;
	}

	private static void logIn() {
		String phone = LoginActivityTest.freshPhone();
		LoginActivityTest.register(phone, "secret1");
		// The login screen finishing is the sign that the login succeeded.
		assertTrue(LoginActivityTest.logIn(phone, "secret1").isFinishing());
	}

	/** Types into the open input dialog and submits it. */
	private static void send(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_editText)).setText(text);
		dialog.findViewById(R.id.positiveButton).performClick();
		// The dialog closes only once the send has been handled, so the count checks that follow
		// see the new row.
		assertTrue(waitUntil(() -> !dialog.isShowing()));
	}

	private static int count(MessageBoxActivity box) {
		ListView list = (ListView) box.findViewById(R.id.have_message);
		// The count is -1 while the adapter is unset, so waiting for 0 rows stays apart from not
		// yet loaded.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	private static View row(MessageBoxActivity box, int position) {
		ListView list = (ListView) box.findViewById(R.id.have_message);
		// A null convertView builds a fresh row on every call, so what a row shows does not depend
		// on earlier calls.
		return list.getAdapter().getView(position, null, list);
	}

	private static String rowText(MessageBoxActivity box, int position, int id) {
		return ((TextView) row(box, position).findViewById(id)).getText().toString();
	}

	private static void assertLogin(Intent next) {
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("home", next.getStringExtra("from"));
	}
}
