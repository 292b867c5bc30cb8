/*
 * Asks the server to send an SMS code for a product to a phone and returns the raw reply text.
 */
package com.telsario.reader.android.http.api;

import java.util.Map;

public class SmsSendRequest {
	public void sendCode(String appId, String phone, String productId, String sendType, String userId,
			SmsCodeCallback callback, Map<String, String> header) {
		// Null arguments are sent as empty parameters.
		ApiClient.get("sms/send", header, String.class, callback, "appId", appId, "phone", phone,
				"productId", productId, "sendType", sendType, "userId", userId);
	}
}
