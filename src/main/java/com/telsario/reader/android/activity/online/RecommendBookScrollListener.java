package com.telsario.reader.android.activity.online;

import android.widget.AbsListView;

class RecommendBookScrollListener implements AbsListView.OnScrollListener {
	private final RecommendBookActivity a;

	RecommendBookScrollListener(RecommendBookActivity a) {
		this.a = a;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (state == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !a.loadMore()) {
			a.listView.removeFooterView(a.footerView);
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
