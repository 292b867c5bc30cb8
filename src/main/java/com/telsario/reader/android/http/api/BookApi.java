/*
 * Requests pages of books through one shared instance.
 */
package com.telsario.reader.android.http.api;

import com.telsario.reader.android.data.PageInfo;

import java.util.Map;

public class BookApi {
	private static final BookApi instance = new BookApi();

	public static BookApi getInstance() {
		return instance;
	}

	/**
	 * One page of the books of class id, or of the books related to book id.
	 */
	public void getBookList(String channel, String id, String page, String size, RequestCallback<PageInfo> callback, Map<String, String> header) {
		// id stands for either a class or a book; page and size go to the server unchanged, as
		// text.
		ApiClient.get("book/list", header, PageInfo.class, callback, "channel", channel, "id", id, "page", page, "size", size);
	}
}
