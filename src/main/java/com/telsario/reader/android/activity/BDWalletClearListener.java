/*
 * Hands a click on the view it is set on to BDWalletPayActivity.reset.
 */
package com.telsario.reader.android.activity;

import android.view.View;

class BDWalletClearListener implements View.OnClickListener {
	private final BDWalletPayActivity activity;

	BDWalletClearListener(BDWalletPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reset();
	}
}
