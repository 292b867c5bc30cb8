/*
 * Puts the pay items returned for RdoPayActivity into its payAdapter. A failure only shows the
 * message as a toast and keeps whatever items the adapter already had.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.PayChannel;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class ChannelCallback implements RequestCallback<PayChannel> {
	private final RdoPayActivity activity;

	ChannelCallback(RdoPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PayChannel result) {
		activity.payAdapter.setItems(result.items);
	}

	@Override
	public void onFailure(String message) {
		AppUtil.showToast(activity, message);
	}
}
