/*
 * Turns a completed slide of the SildingFinishLayout into a call of QQPayActivity's onBack.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.SildingFinishLayout;

class QQPaySlidingFinishListener implements SildingFinishLayout.OnSildingFinishListener {
	private final QQPayActivity activity;

	QQPaySlidingFinishListener(QQPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSildingFinish() {
		activity.onBack();
	}
}
