/*
 * Checks the mall event screens, first through the event list, which opens an event with from
 * homeShop, and then through a store event opened directly with from homeStore. For the store
 * event the test also loads the mall service contact into AppState and checks that the service
 * dialog shows its phone. open builds MallEventActivity from an intent and waits until its goods
 * adapter exists.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store16770.R;
import com.mx.talbetia.lord.ShopTestSupport;
import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task.ServiceTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MallEventActivityTest extends ShopTestSupport {

	@Test
	public void eventListOpensAnEventWithItsGoods() {
		MallEventListActivity events = Robolectric.buildActivity(MallEventListActivity.class).setup().get();
		ListView list = events.eventList;
		// The list's adapter is set only after the events have loaded.
		assertTrue(waitUntil(() -> list.getAdapter() != null));
		assertEquals(2, list.getAdapter().getCount());
		// The first row is built straight from the adapter, so its title can be read without a
		// layout pass.
		TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.mall_event_item_title);
		assertEquals("夏日狂欢节", title.getText().toString());

		// Calling performItemClick with a null view, position 0 and id 0 runs the list's item
		// click listener for the first event.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(events).getNextStartedActivity();
		assertEquals(MallEventActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("501", next.getStringExtra("id"));
		// Opened from the list, the event is marked homeShop, not homeStore.
		assertEquals("homeShop", next.getStringExtra("from"));

		MallEventActivity event = open(next);
		assertEquals("夏日狂欢节", event.eventTitle.getText().toString());
		assertEquals(4, event.eventDataList.size());
		assertEquals(2, event.goodsAdapter.getCount());
	}

	@Test
	public void storeEventSharesAndOffersTheServiceDialog() {
		// A homeStore event is opened with store 2001 set in the static AppConfig.storeUid.
		AppConfig.storeUid = "2001";
		MallEventActivity event = open(new Intent().putExtra("id", "502").putExtra("from", "homeStore"));
		assertEquals("服饰新品周", event.eventTitle.getText().toString());
		assertEquals(3, event.eventDataList.size());

		event.findViewById(R.id.share).performClick();
		// Sharing starts a chooser, and the real send intent sits in its EXTRA_INTENT.
		Intent share = shadowOf(event).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(event.shareTitle, share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the event's picture value, not its title.
		assertEquals(event.eventData.get("pic"), share.getStringExtra(Intent.EXTRA_TEXT));

		// the mall's service contact, as the home screen loads it (MALLSERVICE)
		ServiceTask service = new ServiceTask("", event,
				"{\"request\":\"MALLSERVICE\",\"param\":{\"mid\":\"" + AppConfig.MID_PARAM + "\"}}");
		// Both callbacks are empty because the test waits on AppState.mallContact, which is set
		// while the answer is handled.
		service.execute(new ResponseCallback[] { new ResponseCallback() {
			public void onSuccess() {
			}

			public void onFailure() {
			}
		} });
		assertTrue(waitUntil(() -> AppState.mallContact != null));
		// The service dialog reads the phone from AppState.mallContact, which is why the contact
		// had to load first.
		event.findViewById(R.id.kefu).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		TextView phone = dialog.findViewById(R.id.kefu_phone);
		assertTrue(phone.getText().toString().contains(AppState.mallContact.get("phone")));
	}

	private static MallEventActivity open(Intent intent) {
		MallEventActivity event = Robolectric.buildActivity(MallEventActivity.class, intent).setup().get();
		// Callers read goodsAdapter, eventTitle and eventDataList only after this returns.
		assertTrue(waitUntil(() -> event.goodsAdapter != null));
		return event;
	}
}
