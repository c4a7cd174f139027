/*
 * Binds a list of address maps to list rows that show the receiver, phone and address text. Row
 * views are reused through a holder kept in each view's tag. The two-argument constructor hides
 * the check box. The three-argument one shows it and checks the row whose "id" value equals the
 * given id. Each bind attaches a fresh check listener and a fresh edit click listener, both
 * carrying the row position.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.store16770.R;

import java.util.ArrayList;

/**
 * 收货地址列表。带 selectedId 构造时每行显示选择框，id 与 selectedId 相同的一行为选中状态。
 */
public class AddressAdapter extends BaseAdapter {

	Context context;
	ArrayList<LinkedTreeMap<String, String>> addresses;
	private LayoutInflater inflater = null;
	private boolean hasCheckBox = false;
	/**
	 * Compared with each row's "id" value; while it is null no row is checked.
	 */
	private String selectedId;

	public AddressAdapter(Context context, ArrayList<LinkedTreeMap<String, String>> addresses) {
		this.context = context;
		this.addresses = addresses;
		// The inflater is looked up once and reused for every new row.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AddressAdapter(Context context, ArrayList<LinkedTreeMap<String, String>> addresses, String selectedId) {
		this(context, addresses);
		this.hasCheckBox = true;
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list shows empty instead of failing.
		return addresses != null ? addresses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, not the address's own "id" value.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		// A new row is inflated only when there is no view to reuse; otherwise the holder comes
		// back from the tag set when that row was first built.
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = inflater.inflate(R.layout.adress_listview_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.phone);
			holder.addressView = (TextView) convertView.findViewById(R.id.address);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			holder.editLayout = (RelativeLayout) convertView.findViewById(R.id.edit_btn);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}

		LinkedTreeMap<String, String> address = addresses.get(position);
		holder.nameView.setText(address.get("receiver"));
		holder.phoneView.setText(address.get("phone"));
		holder.addressView.setText(address.get("address"));

		// 选择框：先去掉旧监听再设状态，避免复用的行触发选择
		holder.checkBox.setOnCheckedChangeListener(null);
		if (hasCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// Example: with selectedId "5", only the row whose "id" is "5" is checked; with a null
			// selectedId every row is unchecked.
			holder.checkBox.setChecked(selectedId != null && selectedId.equals(address.get("id")));
			holder.checkBox.setOnCheckedChangeListener(new AddressCheckListener(this, position));
		} else {
			// GONE rather than INVISIBLE, so the box takes no space in the row.
			holder.checkBox.setVisibility(View.GONE);
		}

		// 编辑按钮进入编辑界面
		holder.editLayout.setOnClickListener(new AddressClickListener(this, holder.editLayout, position));

		return convertView;
	}

	/**
	 * Caches the five child views so findViewById runs only when a row is first inflated.
	 */
	static class AddressViewHolder {
		TextView nameView; // 收货人
		TextView phoneView; // 电话
		TextView addressView; // 地址
		CheckBox checkBox; // 选择框
		RelativeLayout editLayout; // 编辑
	}
}
