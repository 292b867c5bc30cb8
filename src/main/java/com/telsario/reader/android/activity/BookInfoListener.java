/*
 * Handles the cloud book info fetched for one record during MyRecordActivity's sync. refresh, set
 * by RecordSyncTask when a local record already exists, chooses between updating and inserting.
 * Both outcomes call syncTask.next, so a failure does not stall the queue. Once the activity is
 * destroyed, nothing runs.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.CloudBook;
import com.telsario.reader.android.data.RecordItem;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class BookInfoListener implements RequestCallback<CloudBook> {
	private final MyRecordActivity activity;
	private final boolean refresh;
	private final RecordItem book;

	BookInfoListener(MyRecordActivity activity, boolean refresh, RecordItem book) {
		this.activity = activity;
		this.refresh = refresh;
		this.book = book;
	}

	@Override
	public void onSuccess(CloudBook cBook) {
		if (!activity.destroyed) {
			if (refresh) {
				activity.updateCloudRecord(cBook, book);
			} else {
				activity.insertCloudRecord(cBook, book);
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
