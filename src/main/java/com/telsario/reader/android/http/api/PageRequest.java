/*
 * Fetches one page of a list by id, turning the page number and size into text.
 */
package com.telsario.reader.android.http.api;

import com.telsario.reader.android.data.PageInfo;

import java.util.Map;

public class PageRequest {
	public void fetchPage(String id, int page, int size, RequestCallback<PageInfo> callback, Map<String, String> header) {
		// "" + page yields the decimal text, for example 3 becomes "3".
		ApiClient.get("book/page", header, PageInfo.class, callback, "id", id, "page", "" + page, "size", "" + size);
	}
}
