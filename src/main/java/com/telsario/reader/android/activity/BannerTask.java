package com.telsario.reader.android.activity;

class BannerTask implements Runnable {
	private final RecommendClassListActivity a;

	BannerTask(RecommendClassListActivity a) {
		this.a = a;
	}

	@Override
	public void run() {
		a.handler.sendEmptyMessage(0);
	}
}
