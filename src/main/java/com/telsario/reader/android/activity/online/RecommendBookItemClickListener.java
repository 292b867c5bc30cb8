/*
 * For a tap in RecommendBookActivity's list, reads the item at that position. When it is a
 * BookItem, this starts RecommendBookActivity again with its id and name. Any other row type is
 * ignored by the instanceof test.
 */
package com.telsario.reader.android.activity.online;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.data.BookItem;

/**
 * Opens the books related to the tapped one; the footer is no book.
 */
class RecommendBookItemClickListener implements AdapterView.OnItemClickListener {
	private final RecommendBookActivity activity;

	RecommendBookItemClickListener(RecommendBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof BookItem) {
			RecommendBookActivity.start(activity, ((BookItem) item).id, ((BookItem) item).name);
		}
	}
}
