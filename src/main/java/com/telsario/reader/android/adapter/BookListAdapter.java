/*
 * Shows BookItem rows, each with a name and a cover image loaded from its URL. setPage takes one
 * PageInfo at a time, so paging builds up the list page by page until page 1 starts it again.
 */
package com.telsario.reader.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.loopj.android.image.SmartImageView;
import com.telsario.reader.android.R;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.PageInfo;

/**
 * Rows of books or classes: cover and name.
 */
public class BookListAdapter extends ArrayAdapter<BookItem> {
	public BookListAdapter(Context context) {
		// ArrayAdapter writes each item's toString(), which is BookItem.name, into tv_name of the
		// book_row layout.
		super(context, R.layout.book_row, R.id.tv_name);
	}

	/** Page 1 replaces the rows, later pages add to them. */
	public void setPage(PageInfo page) {
		if (page.page == 1) {
			clear();
		}
		// For example, page 1 with 10 items leaves 10 rows, and page 2 with 10 more makes 20.
		addAll(page.items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((SmartImageView) view.findViewById(R.id.iv_cover)).setImageUrl(getItem(position).imageUrl, R.drawable.pic_bg);
		return view;
	}
}
