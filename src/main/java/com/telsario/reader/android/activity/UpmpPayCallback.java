/*
 * Passes the order id from UPMPPayActivity's order request to startPayment. On failure it only
 * shows the message, so no payment starts.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class UpmpPayCallback implements RequestCallback<String> {
	private final UPMPPayActivity activity;

	UpmpPayCallback(UPMPPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String orderId) {
		activity.startPayment(orderId);
	}

	@Override
	public void onFailure(String message) {
		AppUtil.showToast(activity, message);
	}
}
