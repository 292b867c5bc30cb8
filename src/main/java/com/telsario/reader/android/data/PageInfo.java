/*
 * Gson fills this from book/list, book/page and book/categories replies.
 */
package com.telsario.reader.android.data;

import java.util.List;

/**
 * One page of a paged list; pages are numbered from 1.
 */
public class PageInfo {
	/**
	 * BookListAdapter clears its rows only when this is 1.
	 */
	public int page;
	public int totalPages;
	public List<BookItem> items;
}
