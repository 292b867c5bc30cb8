/*
 * Turns a completed slide of the SildingFinishLayout into a call of UPMPPayActivity's onBack.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.SildingFinishLayout;

class UpmpSlideListener implements SildingFinishLayout.OnSildingFinishListener {
	private final UPMPPayActivity activity;

	UpmpSlideListener(UPMPPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSildingFinish() {
		activity.onBack();
	}
}
