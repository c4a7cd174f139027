package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.LoginTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Each test logs in a new phone, so its address book starts empty and stubAddresses() returns
 * null.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest extends ShopTestSupport {

	/** Registers a fresh phone and logs it in as LoginActivity does (ULOGIN through LoginTask). */
	static void logIn() throws Exception {
		// 10000000 plus 0..89999999 always has eight digits, so the phone has 11, for example
		// 13912345678.
		String phone = "139" + (10000000 + new Random().nextInt(90000000));
		post(ApiConfig.mallUrl, "UREG", "phone", phone, "pwd", "pw123456");
		LoginTask login = new LoginTask("", RuntimeEnvironment.getApplication(), request("ULOGIN",
				"phone", phone, "pwd", "pw123456"));
		login.doRequest();
		assertEquals(1000, login.resultCode);
	}

	static String request(String name, String... keyValues) {
		Map<String, Object> param = new HashMap<>();
		// keyValues alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keyValues.length; i += 2) {
			param.put(keyValues[i], keyValues[i + 1]);
		}
		param.put("mid", AppConfig.MID_PARAM);
		// The token is added only while a user is logged in.
		if (AppState.userInfo != null) {
			param.put("token", AppState.userInfo.get("token"));
		}
		Map<String, Object> request = new HashMap<>();
		request.put("request", name);
		request.put("param", param);
		return new Gson().toJson(request);
	}

	/** The stand-in's answer to one request sent as the app sends it. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> post(String url, String name, String... keyValues) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(request(name, keyValues).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// In an untyped Map, Gson turns JSON numbers into Double, so callers cast only values
			// the server sends as strings.
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
		}
	}

	static String addAddress(String receiver) throws Exception {
		Map<String, Object> answer = post(ApiConfig.mallUrl, "UAA", "receiver", receiver, "phone", "13800001111",
				"address", receiver + "路1号", "isdefault", "0");
		// The new address id; the pick test compares it with the "aid" in
		// AppState.selectedAddress.
		return (String) ((Map<String, Object>) answer.get("result")).get("id");
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static boolean toasted(int id) {
		return text(id).equals(ShadowToast.getTextOfLatestToast());
	}

	static List<Object> stubAddresses() throws Exception {
		Object result = post(ApiConfig.mallUrl, "UAL").get("result");
		// An empty address book comes back without a list result, and the tests read that as null.
		return result instanceof List ? (List<Object>) result : null;
	}

	private static ListView rows(AddressActivity activity, int count) {
		ListView list = (ListView) activity.findViewById(R.id.adress_listview);
		// Waits for exactly count rows, so an older, shorter list is never read.
		assertTrue(waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == count));
		return list;
	}

	private static String receiverOf(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
	}

	private static AddressEditActivity openEdit(AddressActivity list, int row) {
		rows(list, row + 1).getChildAt(row).findViewById(R.id.edit_btn).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		// The edit button passes from=1 as an int extra. The pick test passes from="0" as a string
		// instead.
		assertEquals(1, intent.getIntExtra("from", 0));
		return Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
	}

	private static void restart(ActivityController<AddressActivity> controller) {
		// Direct posts do not reach the open screen. Cycling it through restart and resume makes
		// it reload the list.
		controller.pause().stop().restart().start().resume();
	}

	@Before
	public void logInFresh() throws Exception {
		// The pick test sets this static; clearing it keeps the tests independent.
		AppState.selectedAddress = null;
		logIn();
	}

	@Test
	public void listOpensEmptyThenShowsEachAddedAddress() throws Exception {
		ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class).setup();
		View empty = controller.get().findViewById(R.id.noaddress_lay);
		assertTrue(waitUntil(() -> empty.getVisibility() == View.VISIBLE));

		addAddress("张三");
		addAddress("李四");
		// The addresses were posted directly, so they only show after a restart. Rows keep the
		// order in which they were added.
		restart(controller);
		ListView list = rows(controller.get(), 2);
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals("张三", receiverOf(list, 0));
		assertEquals("李四", receiverOf(list, 1));
	}

	@Test
	public void addChecksEachFieldThenSavesAndListShowsIt() throws Exception {
		ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class).setup();
		AddressActivity list = controller.get();
		assertTrue(waitUntil(() -> list.findViewById(R.id.noaddress_lay).getVisibility() == View.VISIBLE));
		list.findViewById(R.id.add_address).performClick();
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		View save = edit.findViewById(R.id.save);

		// Each tap stops at the first failing field and shows its toast: receiver, empty phone, a
		// 7-digit phone, then address.
		save.performClick();
		assertTrue(toasted(R.string.contact_canot_empty));
		((EditText) edit.findViewById(R.id.name)).setText("王五");
		save.performClick();
		assertTrue(toasted(R.string.phone_number_canot_empty));
		((EditText) edit.findViewById(R.id.mobile_phone)).setText("1380000");
		save.performClick();
		assertTrue(toasted(R.string.toast_reminder_colourful12));
		((EditText) edit.findViewById(R.id.mobile_phone)).setText("13800002222");
		save.performClick();
		assertTrue(toasted(R.string.address_cannot_empty));
		// Nothing may be stored while a check fails.
		assertEquals(null, stubAddresses());

		((EditText) edit.findViewById(R.id.address)).setText("和平路8号");
		((CheckBox) edit.findViewById(R.id.default_address)).setChecked(true);
		// The ticked default box is sent as isdefault "1".
		save.performClick();
		assertTrue(waitUntil(() -> toasted(R.string.save_success)));
		assertTrue(edit.isFinishing());

		restart(controller);
		assertEquals("王五", receiverOf(rows(list, 1), 0));
		assertEquals("1", ((Map<?, ?>) stubAddresses().get(0)).get("isdefault"));
	}

	@Test
	public void editOpensFilledFormAndSavesTheChange() throws Exception {
		addAddress("赵六");
		ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class).setup();
		AddressEditActivity edit = openEdit(controller.get(), 0);
		EditText address = (EditText) edit.findViewById(R.id.address);
		// The form fills after its own request, so the test waits for the address before checking
		// the other fields.
		assertTrue(waitUntil(() -> address.getText().toString().equals("赵六路1号")));
		assertEquals("赵六", ((EditText) edit.findViewById(R.id.name)).getText().toString());
		assertEquals("13800001111", ((EditText) edit.findViewById(R.id.mobile_phone)).getText().toString());

		((EditText) edit.findViewById(R.id.name)).setText("赵七");
		edit.findViewById(R.id.save).performClick();
		assertTrue(waitUntil(() -> toasted(R.string.save_success)));

		restart(controller);
		// The list reload is also asynchronous, so the test waits until the renamed row appears.
		assertTrue(waitUntil(() -> receiverOf(rows(controller.get(), 1), 0).equals("赵七")));
		assertEquals("赵七", ((Map<?, ?>) stubAddresses().get(0)).get("receiver"));
	}

	@Test
	public void deleteAsksThenRemovesTheAddress() throws Exception {
		addAddress("孙八");
		ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class).setup();
		AddressEditActivity edit = openEdit(controller.get(), 0);
		assertTrue(waitUntil(() -> ((EditText) edit.findViewById(R.id.name)).getText().length() > 0));

		edit.findViewById(R.id.right_delete_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(text(R.string.sure_delete_address), shadowOf(dialog).getMessage().toString());
		// Only the positive button deletes; the edit screen then closes.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> toasted(R.string.delete_success)));
		assertTrue(edit.isFinishing());
		assertEquals(null, stubAddresses());

		restart(controller);
		View empty = controller.get().findViewById(R.id.noaddress_lay);
		assertTrue(waitUntil(() -> empty.getVisibility() == View.VISIBLE));
	}

	@Test
	public void pickForOrderReturnsTheTappedAddress() throws Exception {
		String first = addAddress("周一");
		String second = addAddress("吴二");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
				.putExtra("from", "0").putExtra("id", first);
		AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
		ListView list = rows(activity, 2);
		CheckBox firstBox = (CheckBox) list.getChildAt(0).findViewById(R.id.check_box);
		CheckBox secondBox = (CheckBox) list.getChildAt(1).findViewById(R.id.check_box);
		assertTrue(firstBox.isChecked());
		assertFalse(secondBox.isChecked());

		// Ticking another row closes the list and hands that row back through
		// AppState.selectedAddress, keyed by "aid".
		secondBox.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(second, AppState.selectedAddress.get("aid"));
		assertEquals("吴二", AppState.selectedAddress.get("receiver"));
		assertEquals("13800001111", AppState.selectedAddress.get("phone"));
		assertEquals("吴二路1号", AppState.selectedAddress.get("address"));
	}
}
