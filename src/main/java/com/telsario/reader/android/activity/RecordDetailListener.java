/*
 * Handles the cmcc book details fetched during MyRecordActivity's sync. It stores them as
 * contentInfo, then updates or saves currentBook's local record depending on refreshing, and
 * advances syncTask. A failure shows the message and still advances. After destroy, nothing
 * happens.
 */
package com.telsario.reader.android.activity;

import com.telsario.obletec.CmbookPaySDK.CmbookDetailListener;
import com.telsario.obletec.model.CmContentInfo;
import com.telsario.reader.android.util.AppUtil;

class RecordDetailListener implements CmbookDetailListener {
	private final MyRecordActivity activity;

	RecordDetailListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CmContentInfo info) {
		if (!activity.destroyed) {
			activity.contentInfo = info;
			if (activity.refreshing) {
				activity.updateLocalRecord(activity.currentBook, info);
			} else {
				activity.saveBookRecord(activity.currentBook, info);
			}
			activity.syncTask.next();
		}
	}

	@Override
	public void onFailure(String message) {
		if (!activity.destroyed) {
			AppUtil.showToast(activity, message);
			activity.syncTask.next();
		}
	}
}
