/*
 * Handles the add-to-cart button of one CollectionAdapter row. A click bounces the button and
 * shows a toast for an unpriced row. Otherwise it builds an ADDCAR request from the row's uid and
 * gid, MID_PARAM and the user's token, turns it into JSON with JsonUtil, and runs it through
 * AddToCartTask. The task reports to AddToCartResultHandler, which hands the follow-up dialog to
 * CartDialogHandler.
 */
package com.mx.talbetia.lord.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.task3.AddToCartTask;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

class AddToCartListener implements View.OnClickListener {
	private final Button button;
	private final int position;
	final CollectionAdapter adapter;

	AddToCartListener(CollectionAdapter adapter, Button button, int position) {
		this.adapter = adapter;
		this.button = button;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The bounce runs before any check, so an unpriced row still animates. In the price test
		// below, the null check comes first so toString never runs on null. A price of "0.00"
		// parses to 0.0 and is rejected, "12.5" passes, and a non-numeric string makes parseFloat
		// throw.
		ViewAnimator.bounceView(this.button, 0.9F);
		// Items without a price cannot be added to the cart
		if (this.adapter.items.get(this.position).get("price") == null || this.adapter.items.get(this.position).get("price").toString().length() == 0
				|| Float.parseFloat(this.adapter.items.get(this.position).get("price").toString()) == 0.0F) {
			Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.not_priced_nto_cart), Toast.LENGTH_SHORT).show();
			// canAddToCart is reset on every click, so the check below reflects only this click's
			// price.
			this.adapter.canAddToCart = false;

		} else {
			this.adapter.canAddToCart = true;
		}
		if (this.adapter.canAddToCart) {
			HashMap hashParam = new HashMap();
			hashParam.put("mid", AppConfig.MID_PARAM);
			hashParam.put("uid", this.adapter.items.get(this.position).get("uid").toString());
			hashParam.put("gid", this.adapter.items.get(this.position).get("gid").toString());
			// Reads AppState.userInfo directly, so userInfo must be set before this branch runs.
			hashParam.put("token", AppState.userInfo.get("token"));

			HashMap hashData = new HashMap();
			hashData.put("request", "ADDCAR");
			hashData.put("param", hashParam);
			String json = JsonUtil.toJson(hashData);
			// The adapter's context is cast to Activity to find colleciton_layout, so the adapter
			// must be built with an Activity.
			new AddToCartTask("", this.adapter.context, (ViewGroup) ((Activity) this.adapter.context).findViewById(R.id.colleciton_layout), json)
					.execute(new AddToCartResultHandler(this));
		}
	}
}
