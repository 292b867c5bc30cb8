/*
 * After each edit of UPMPPayActivity's amount field, stores the text in the activity's amount and
 * copies it into amountView. The clear button shows only while the text is non-empty; the before
 * and on hooks do nothing.
 */
package com.telsario.reader.android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AmountWatcher implements TextWatcher {
	private final UPMPPayActivity activity;

	AmountWatcher(UPMPPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.amount = s.toString();
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.amountView.setText(activity.amount);
	}
}
