/*
 * Fills MyRecordActivity's recharge record list. On success it hides the loading and puts the
 * returned items into the adapter, and an empty result also shows a fixed toast. A failure hides
 * the loading and shows the message. Both paths do nothing once the activity is destroyed.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.adapter.RechargeRecordAdapter;
import com.telsario.reader.android.data.RechargeRecord;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class RechargeRecordListener implements RequestCallback<RechargeRecord> {
	private final MyRecordActivity activity;
	private final RechargeRecordAdapter adapter;

	RechargeRecordListener(MyRecordActivity activity, RechargeRecordAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(RechargeRecord result) {
		if (!activity.destroyed) {
			AppUtil.hideLoading();
			adapter.setItems(result.items);
			if (result.items.isEmpty()) {
				AppUtil.showToast(activity, "当前记录为空！");
			}
		}
	}

	@Override
	public void onFailure(String message) {
		if (!activity.destroyed) {
			AppUtil.hideLoading();
			AppUtil.showToast(activity, message);
		}
	}
}
