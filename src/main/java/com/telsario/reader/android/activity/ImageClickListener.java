/*
 * A click reads the clicked view's tag as a BookItem and opens RecommendBookActivity with the
 * item's id and name. A banner image whose tag is missing or of another type makes the click
 * throw.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.activity.online.RecommendBookActivity;
import com.telsario.reader.android.data.BookItem;

/**
 * Opens the books of the banner image's category (its tag).
 */
class ImageClickListener implements View.OnClickListener {
	private final RecommendClassListActivity activity;

	ImageClickListener(RecommendClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BookItem item = (BookItem) v.getTag();
		RecommendBookActivity.start(activity, item.id, item.name);
	}
}
