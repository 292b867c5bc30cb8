/*
 * Ends RdoPayActivity's verification request, and both outcomes hide the loading. Success shows a
 * fixed toast and calls resetForm, while failure shows the returned message and leaves the form as
 * it is.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.http.api.SmsCodeCallback;
import com.telsario.reader.android.util.AppUtil;

class VerifyCallback implements SmsCodeCallback {
	private final RdoPayActivity activity;

	VerifyCallback(RdoPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		AppUtil.hideLoading();
		AppUtil.showToast(activity, "支付成功");
		activity.resetForm();
	}

	@Override
	public void onFailure(String message) {
		AppUtil.hideLoading();
		AppUtil.showToast(activity, message);
	}
}
