package com.telsario.reader.android.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the banner on to its next page, after the last back to the first.
 */
class UiHandler extends Handler {
	private final RecommendClassListActivity a;

	UiHandler(RecommendClassListActivity a) {
		this.a = a;
	}

	@Override
	public void handleMessage(Message msg) {
		a.bannerPager.setCurrentItem((a.bannerPager.getCurrentItem() + 1) % a.bannerPager.getAdapter().getCount());
	}
}
