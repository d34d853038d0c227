/*
 * Feeds a list one row per string in the array, putting each string into the name TextView of the
 * setting_row layout. A row is inflated only when the list offers no view to recycle.
 */
package com.velbezo.shanidevmantra;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ListAdapter1 extends BaseAdapter {
	
	private Activity activity;
	private final String[] itemList;
	/**
	 * Static, so each new adapter overwrites the inflater used by all instances.
	 */
	private static LayoutInflater inflater = null;
	
	public ListAdapter1(Activity a, String[] items) {
		activity = a;
		itemList = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		return itemList.length;
	}
	
	public Object getItem(int position) {
		// Returns the position itself rather than the string; callers must index the array they
		// passed in.
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.setting_row, null);
		
		TextView text = (TextView) vi.findViewById(R.id.name);					
		
		text.setText(itemList[position]);
		return vi;
	}
}
