/*
 * Turns a completed slide of the SildingFinishLayout into a call of BDWalletPayActivity's onBack.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.widget.SildingFinishLayout;

class BDWalletSlidingFinishListener implements SildingFinishLayout.OnSildingFinishListener {
	private final BDWalletPayActivity activity;

	BDWalletSlidingFinishListener(BDWalletPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSildingFinish() {
		activity.onBack();
	}
}
