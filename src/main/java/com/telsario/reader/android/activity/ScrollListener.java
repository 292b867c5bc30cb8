package com.telsario.reader.android.activity;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	private final RecommendClassListActivity a;

	ScrollListener(RecommendClassListActivity a) {
		this.a = a;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (state == SCROLL_STATE_IDLE && a.pageInfo != null && view.getLastVisiblePosition() == view.getCount() - 1
				&& !a.loadNextPage()) {
			a.listView.removeFooterView(a.footerView);
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
