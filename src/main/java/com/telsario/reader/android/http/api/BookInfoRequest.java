/*
 * Fetches one book's details as a CloudBook, sending the book id with the app's channel, version
 * and account.
 */
package com.telsario.reader.android.http.api;

import com.telsario.reader.android.data.CloudBook;

import java.util.Map;

public class BookInfoRequest {
	public void request(String bookId, String channel, String version, String account, RequestCallback<CloudBook> callback,
			Map<String, String> header) {
		// All arguments are sent as they are, with null values becoming empty parameters.
		ApiClient.get("book/info", header, CloudBook.class, callback, "bookId", bookId, "channel", channel, "version", version,
				"account", account);
	}
}
