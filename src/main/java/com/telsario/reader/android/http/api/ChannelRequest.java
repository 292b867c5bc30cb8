/*
 * Fetches the pay items on offer for one pay type as a PayChannel.
 */
package com.telsario.reader.android.http.api;

import com.telsario.reader.android.data.PayChannel;

import java.util.Map;

public class ChannelRequest {
	public void request(String type, RequestCallback<PayChannel> callback, Map<String, String> header) {
		ApiClient.get("pay/channels", header, PayChannel.class, callback, "type", type);
	}
}
