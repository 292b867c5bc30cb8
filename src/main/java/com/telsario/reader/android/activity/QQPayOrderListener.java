/*
 * Carries an order request's answer to QQPayActivity. The order id goes straight to submitPayment;
 * a failure shows its message and submits nothing.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class QQPayOrderListener implements RequestCallback<String> {
	private final QQPayActivity activity;

	QQPayOrderListener(QQPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String orderId) {
		activity.submitPayment(orderId);
	}

	@Override
	public void onFailure(String message) {
		AppUtil.showToast(activity, message);
	}
}
