/*
 * Feeds a list that looks endless, where every row shows seven strings from items in order and
 * wraps to the start when they run out. getCount reports Integer.MAX_VALUE for any non-null list.
 * getView takes row r to indexes (7r + c) mod size for columns c = 0 to 6.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.store16770.R;

import java.util.List;

public class WelcomeAdapter extends BaseAdapter {
	
	private List<String> items;
	private LayoutInflater inflater;
	
	public WelcomeAdapter(Context context,List<String> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A non-null list must also be non-empty, because getItem, getItemId and getView all take
		// a remainder by its size.
		return this.items != null ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem( int position ) {
		// getItem and getItemId map a position straight to one item, e.g. position 12 of 10 items
		// gives index 2, unlike the seven-per-row mapping in getView.
		return this.items.get(position % this.items.size());
	}

	@Override
	public long getItemId( int position ) {
		return position % items.size();
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		WelcomeViewHolder viewHolder;
		if ( convertView == null ) {
			viewHolder = new WelcomeViewHolder();
			convertView = this.inflater.inflate(R.layout.welcome_adapter_list_layout, null);
			viewHolder.column1 = (TextView) convertView.findViewById(R.id.tv1);
			viewHolder.column2 = (TextView) convertView.findViewById(R.id.tv2);
			viewHolder.column3 = (TextView) convertView.findViewById(R.id.tv3);
			viewHolder.column4 = (TextView) convertView.findViewById(R.id.tv4);
			viewHolder.column5 = (TextView) convertView.findViewById(R.id.tv5);
			viewHolder.column6 = (TextView) convertView.findViewById(R.id.tv6);
			viewHolder.column7 = (TextView) convertView.findViewById(R.id.tv7);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WelcomeViewHolder) convertView.getTag();
		}
		for ( int column = 0; column < 7; column++) {
			// With 10 items, row 1 shows indexes 7, 8, 9, 0, 1, 2 and 3.
			int index = (position*7+column) % items.size();
			if ( index > items.size()-1 ) {
				break;
			}
			// Every column is rewritten on each bind, so a recycled row keeps nothing from its
			// earlier position.
			if( column == 0 ) {
				viewHolder.column1.setText(items.get(index));
			} else if( column == 1 ) {
				viewHolder.column2.setText(items.get(index));
			} else if( column == 2 ) {
				viewHolder.column3.setText(items.get(index));
			} else if( column == 3 ) {
				viewHolder.column4.setText(items.get(index));
			} else if( column == 4 ) {
				viewHolder.column5.setText(items.get(index));
			} else if( column == 5 ) {
				viewHolder.column6.setText(items.get(index));
			} else if( column == 6 ) {
				viewHolder.column7.setText(items.get(index));
			}
		}
		return convertView;
	}
	
	static class WelcomeViewHolder {
		TextView column1;
		TextView column2;
		TextView column3;
		TextView column4;
		TextView column5;
		TextView column6;
		TextView column7;
	}

}
