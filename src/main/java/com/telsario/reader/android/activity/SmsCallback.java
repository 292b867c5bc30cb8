/*
 * Reports RdoPayActivity's code request. Success shows a fixed toast and ignores the returned
 * text; failure shows the given message.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.http.api.SmsCodeCallback;
import com.telsario.reader.android.util.AppUtil;

class SmsCallback implements SmsCodeCallback {
	private final RdoPayActivity activity;

	SmsCallback(RdoPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		AppUtil.showToast(activity, "验证码已发送");
	}

	@Override
	public void onFailure(String message) {
		AppUtil.showToast(activity, message);
	}
}
