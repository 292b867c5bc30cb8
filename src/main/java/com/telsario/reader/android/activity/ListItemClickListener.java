/*
 * For a tap on RecommendClassListActivity's list, looks up the item at the tapped position and
 * opens RecommendBookActivity with its id and name. The instanceof test makes any position whose
 * item is not a BookItem a no-op.
 */
package com.telsario.reader.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telsario.reader.android.activity.online.RecommendBookActivity;
import com.telsario.reader.android.data.BookItem;

/**
 * Opens the tapped class's books; the banner and the footer are no class.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	private final RecommendClassListActivity activity;

	ListItemClickListener(RecommendClassListActivity activity) {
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
