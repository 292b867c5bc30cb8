/*
 * Receives the pay channels requested for BDWalletPayActivity. A result goes to the activity's
 * onPayInfo; a failure only shows its message as a toast and leaves the screen as it was.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.PayChannel;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class BDWalletChannelListener implements RequestCallback<PayChannel> {
	private final BDWalletPayActivity activity;

	BDWalletChannelListener(BDWalletPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PayChannel result) {
		activity.onPayInfo(result);
	}

	@Override
	public void onFailure(String message) {
		AppUtil.showToast(activity, message);
	}
}
