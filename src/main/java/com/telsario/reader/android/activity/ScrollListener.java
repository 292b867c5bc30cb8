/*
 * When the list settles with its last row visible and a page has loaded, asks
 * RecommendClassListActivity for the next page. loadNextPage runs only when the other tests pass,
 * and its false result removes the footer.
 */
package com.telsario.reader.android.activity;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	private final RecommendClassListActivity activity;

	ScrollListener(RecommendClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (state == SCROLL_STATE_IDLE && activity.pageInfo != null && view.getLastVisiblePosition() == view.getCount() - 1
				&& !activity.loadNextPage()) {
			activity.listView.removeFooterView(activity.footerView);
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
