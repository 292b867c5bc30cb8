/*
 * Creates orders on the server and passes only the new order id on to the caller.
 */
package com.telsario.reader.android.http.api;

import com.google.gson.JsonObject;

import java.util.Map;

public class PayService {
	private static final PayService instance = new PayService();

	public static PayService getInstance() {
		return instance;
	}

	/**
	 * Stores an order on the server; the callback gets its order id.
	 */
	public void createOrder(String amount, String fee, String productCode, String productId, String payType,
			String contentId, String chapterId, final RequestCallback<String> callback, Map<String, String> header) {
		// The reply is first read as a JSON object, and an inner callback unwraps it before the
		// caller sees it.
		ApiClient.get("pay/order", header, JsonObject.class, new RequestCallback<JsonObject>() {
			@Override
			public void onSuccess(JsonObject result) {
				// A reply without "orderId" throws here, on the main thread, before the caller's
				// onSuccess runs.
				callback.onSuccess(result.get("orderId").getAsString());
			}

			@Override
			public void onFailure(String message) {
				callback.onFailure(message);
			}
		}, "amount", amount, "fee", fee, "productCode", productCode, "productId", productId, "payType", payType,
				"contentId", contentId, "chapterId", chapterId);
	}
}
