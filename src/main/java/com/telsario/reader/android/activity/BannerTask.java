package com.telsario.reader.android.activity;

/**
 * Each run sends empty message 0 to RecommendClassListActivity's handler, which then acts on it on
 * its own thread.
 */
class BannerTask implements Runnable {
	private final RecommendClassListActivity activity;

	BannerTask(RecommendClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
