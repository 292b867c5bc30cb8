/*
 * The index wraps with modulo the adapter's count; for example, page 4 of 5 moves on to page 0. An
 * adapter with at least one page must be set before any message arrives.
 */
package com.telsario.reader.android.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the banner on to its next page, after the last back to the first.
 */
class UiHandler extends Handler {
	private final RecommendClassListActivity activity;

	UiHandler(RecommendClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.bannerPager.setCurrentItem((activity.bannerPager.getCurrentItem() + 1) % activity.bannerPager.getAdapter().getCount());
	}
}
