/*
 * Turns a completed slide of the SildingFinishLayout into a call of RdoPayActivity's onBack.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.SildingFinishLayout;

class SlideFinishListener implements SildingFinishLayout.OnSildingFinishListener {
	private final RdoPayActivity activity;

	SlideFinishListener(RdoPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSildingFinish() {
		activity.onBack();
	}
}
