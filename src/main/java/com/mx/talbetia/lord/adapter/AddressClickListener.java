/*
 * Handles a tap on an address row. When the adapter's address list exists, it bounces the row's
 * layout and opens AddressEditActivity, passing "from" as 1 and the "id" value of the map at the
 * captured position.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.activity.AddressEditActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

class AddressClickListener implements OnClickListener {
	final AddressAdapter owner;

	/**
	 * 传入的layout
	 */
	private final RelativeLayout layout;

	/**
	 * 传入的position参数
	 */
	private final int position;

	/**
	 * Creates a new AddressClickListener.
	 */
	AddressClickListener(AddressAdapter owner, RelativeLayout layout,
			int position) {
		this.owner = owner;
		this.layout = layout;
		this.position = position;
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// A null address list makes the tap do nothing; otherwise the position must be a valid
		// index into that list.
		if (owner.addresses != null) {
			// 设置动画
			ViewAnimator.bounceView(layout, 0.8f);
			// 创建intent用来进入编辑界面
			Intent intent = new Intent(owner.context,
					AddressEditActivity.class);
			// 将进入页面标记为1
			intent.putExtra("from", 1);
			// 传入该item的id
			intent.putExtra("id", owner.addresses.get(position).get("id"));
			owner.context.startActivity(intent);
		}
	}

}
