/*
 * Hands a click on the view it is set on to UPMPPayActivity.resetInput.
 */
package com.telsario.reader.android.activity;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	private final UPMPPayActivity activity;

	ClearClickListener(UPMPPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetInput();
	}
}
