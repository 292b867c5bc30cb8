/*
 * Backs a pay grid with a list of PayChannel.Item. setItems swaps in the whole list and notifies
 * the grid to redraw. getView reuses a recycled cell or inflates pay_item, whose root must be a
 * TextView for the cast to hold.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.PayChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay items of a top-up screen's grid; each cell shows an item's name.
 */
public class PayChannelAdapter extends BaseAdapter {
	private final Activity activity;
	/**
	 * Starts empty, so getCount returns 0 before any items arrive. setItems stores the given list
	 * itself, not a copy, and a null list would make getCount throw.
	 */
	private List<PayChannel.Item> items = new ArrayList<PayChannel.Item>();

	public PayChannelAdapter(Context context, Activity activity) {
		this.activity = activity;
	}

	public void setItems(List<PayChannel.Item> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PayChannel.Item getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) (convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.pay_item, parent, false));
		cell.setText(getItem(position).name);
		return cell;
	}
}
