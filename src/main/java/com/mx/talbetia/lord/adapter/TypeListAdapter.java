/*
 * Shows a list of strings as rows whose text is passed through StringUtil.toDisplayText. The
 * layout inflater and the display metrics both come from AppState.currentActivity, so an activity
 * must be set there before construction and before rows are drawn. displayMode 0 shows each row's
 * image and 1 hides it; other values leave the layout's default.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.common.util.StringUtil;
import com.mx.store16770.R;

import java.util.List;

public class TypeListAdapter extends BaseAdapter {

	private List<String> items;
	private LayoutInflater inflater = null;

	private int displayMode;

	private int selectedIndex;

	public TypeListAdapter(List<String> items, int displayMode) {
		this.items = items;
		this.inflater = (LayoutInflater) AppState.currentActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.displayMode = displayMode;
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new TypeViewHolder();
			// Inflated with no parent, so the layout params of the row's root in the XML are not
			// applied.
			convertView = this.inflater.inflate(R.layout.type_list_item, null);
			// findViewById
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.type_name);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.type_lay);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			// The mode is applied only when a row is inflated, and recycled rows keep it. This
			// holds because displayMode is set only in the constructor.
			switch (displayMode) {
			case 0:
				viewHolder.imageView.setVisibility(View.VISIBLE);
				break;
			case 1:
				viewHolder.imageView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// setTag
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TypeViewHolder) convertView.getTag();
		}

		Log.i("adapter", String.valueOf(position));
		// 设置名称的布局参数
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 0, 0);
		viewHolder.nameView.setLayoutParams(layoutParams);
		// The height is 45 dp converted to pixels and rounded, e.g. 90 px at density 2.0. The 10
		// px left margin set above is not scaled.
		layoutParams.height = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 45,
				AppState.currentActivity.getResources().getDisplayMetrics()));
		// Set again after the height change, so a layout pass is requested with the new height.
		viewHolder.nameView.setLayoutParams(layoutParams);
		viewHolder.nameView.setText(StringUtil
				.toDisplayText(this.items.get(position)));
		return convertView;
	}

	public static class TypeViewHolder {
		public TextView nameView;
		public RelativeLayout layout;
		public ImageView imageView;
	}
}
