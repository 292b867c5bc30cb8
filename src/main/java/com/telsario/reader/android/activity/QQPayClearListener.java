/*
 * Hands a click on the view it is set on to QQPayActivity.reset.
 */
package com.telsario.reader.android.activity;

import android.view.View;

class QQPayClearListener implements View.OnClickListener {
	private final QQPayActivity activity;

	QQPayClearListener(QQPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reset();
	}
}
