/*
 * Lists an account's orders, one line of text per order. Each call to setItems replaces the whole
 * list.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.RechargeRecord;

import java.util.List;

/**
 * An account's orders: amount, pay type, time and status.
 */
public class RechargeRecordAdapter extends ArrayAdapter<RechargeRecord.Item> {
	public RechargeRecordAdapter(Context context) {
		// With only a layout id, ArrayAdapter needs record_item's root to be a TextView, which is
		// why getView can cast it.
		super(context, R.layout.record_item);
	}

	public void setItems(List<RechargeRecord.Item> items) {
		// Clearing first means the list shows only the latest reply.
		clear();
		addAll(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		RechargeRecord.Item item = getItem(position);
		// For example, amount "30", payType "bdwallet" and status "pending" give "30元 bdwallet
		// <time> 未支付". Only the exact status "paid" gets the other text; null or any other status
		// counts as unpaid.
		row.setText(item.amount + "元 " + item.payType + " " + item.time + " " + ("paid".equals(item.status) ? "已支付" : "未支付"));
		return row;
	}
}
