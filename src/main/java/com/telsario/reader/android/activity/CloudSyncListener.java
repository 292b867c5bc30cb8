/*
 * Passes one page of cloud records to MyRecordActivity's syncTask.take, which starts working
 * through its entries. A failure shows the message but never calls next, so the sync stops at that
 * page. Nothing runs after destroy.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.http.api.CloudRecordService;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class CloudSyncListener implements RequestCallback<CloudRecordService.Page> {
	private final MyRecordActivity activity;

	CloudSyncListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CloudRecordService.Page page) {
		if (!activity.destroyed) {
			activity.syncTask.take(page);
		}
	}

	@Override
	public void onFailure(String message) {
		if (!activity.destroyed) {
			AppUtil.showToast(activity, message);
		}
	}
}
