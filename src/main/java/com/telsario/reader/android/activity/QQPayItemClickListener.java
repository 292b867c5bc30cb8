/*
 * On a tap in the pay list, stores the tapped PayChannel.Item's id as QQPayActivity's account
 * before calling requestOrder, so the order uses that choice.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.PayChannel;

class QQPayItemClickListener implements AdapterView.OnItemClickListener {
	private final QQPayActivity activity;

	QQPayItemClickListener(QQPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.account = ((PayChannel.Item) parent.getItemAtPosition(position)).id;
		activity.requestOrder();
	}
}
