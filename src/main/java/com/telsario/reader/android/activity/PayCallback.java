/*
 * Ends RdoPayActivity's pay request. On success it hides the loading, stores the returned order
 * id, and shows popupView centred on the window. On failure it hides the loading and shows the
 * message.
 */
package com.telsario.reader.android.activity;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class PayCallback implements RequestCallback<String> {
	private final RdoPayActivity activity;

	PayCallback(RdoPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String orderId) {
		AppUtil.hideLoading();
		activity.orderId = orderId;
		if (activity.popupWindow == null) {
			// The PopupWindow is built only on first use and reused afterwards: full width,
			// wrapped height, focusable.
			activity.popupWindow = new PopupWindow(activity.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		activity.popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onFailure(String message) {
		AppUtil.hideLoading();
		AppUtil.showToast(activity, message);
	}
}
