/*
 * Loads further rows when the list stops at its bottom. The activity's loadMore reports whether
 * more pages remain, and the loading footer is removed once they run out.
 */
package com.telsario.reader.android.activity.online;

import android.widget.AbsListView;

class RecommendBookScrollListener implements AbsListView.OnScrollListener {
	private final RecommendBookActivity activity;

	RecommendBookScrollListener(RecommendBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		// This only acts once scrolling has stopped with the last position showing; loadMore is
		// called only then, because && stops early. The count includes the footer view, so the
		// last position is usually the footer itself.
		if (state == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !activity.loadMore()) {
			activity.listView.removeFooterView(activity.footerView);
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
