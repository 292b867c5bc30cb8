/*
 * Fetches an account's orders as a RechargeRecord.
 */
package com.telsario.reader.android.http.api;

import com.telsario.reader.android.data.RechargeRecord;

import java.util.Map;

public class RechargeRecordRequest {
	public void request(String account, RequestCallback<RechargeRecord> callback, Map<String, String> header) {
		// The account is sent as a parameter, on top of any account header.
		ApiClient.get("pay/records", header, RechargeRecord.class, callback, "account", account);
	}
}
