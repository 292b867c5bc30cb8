/*
 * On a tap in UPMPPayActivity's channel list, takes the tapped PayChannel.Item's id as productId
 * and then calls pay, so pay always sees the latest choice.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.PayChannel;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	private final UPMPPayActivity activity;

	ChannelItemClickListener(UPMPPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.productId = ((PayChannel.Item) parent.getItemAtPosition(position)).id;
		activity.pay();
	}
}
