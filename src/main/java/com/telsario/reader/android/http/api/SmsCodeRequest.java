/*
 * Sends an entered SMS code for an order and returns the server's raw reply text.
 */
package com.telsario.reader.android.http.api;

import java.util.Map;

public class SmsCodeRequest {
	public void verifyCode(String appId, String smsCode, String orderId, SmsCodeCallback callback, Map<String, String> header) {
		// String.class makes ApiClient pass the body through unparsed.
		ApiClient.get("sms/verify", header, String.class, callback, "appId", appId, "smsCode", smsCode, "orderId", orderId);
	}
}
