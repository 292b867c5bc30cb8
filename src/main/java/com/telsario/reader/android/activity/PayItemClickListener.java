/*
 * On a tap in RdoPayActivity's pay grid, records the item's amount and id and shows its name in
 * amountView. It then requests payment for that item's id at once.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.PayChannel;

class PayItemClickListener implements AdapterView.OnItemClickListener {
	private final RdoPayActivity activity;

	PayItemClickListener(RdoPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PayChannel.Item item = (PayChannel.Item) parent.getItemAtPosition(position);
		activity.amount = item.amount;
		activity.productId = item.id;
		activity.amountView.setText(item.name);
		activity.requestPay(item.id);
	}
}
