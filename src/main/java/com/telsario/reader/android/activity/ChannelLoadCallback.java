/*
 * Forwards the pay channels loaded for UPMPPayActivity to its updateChannels. On failure it shows
 * the message as a toast, and the channel list stays as it was.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.PayChannel;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class ChannelLoadCallback implements RequestCallback<PayChannel> {
	private final UPMPPayActivity activity;

	ChannelLoadCallback(UPMPPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PayChannel result) {
		activity.updateChannels(result);
	}

	@Override
	public void onFailure(String message) {
		AppUtil.showToast(activity, message);
	}
}
