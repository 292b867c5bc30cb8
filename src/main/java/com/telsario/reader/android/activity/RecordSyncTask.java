/*
 * Drives MyRecordActivity's cloud sync one record at a time: each next call starts exactly one
 * fetch, and that fetch's listener calls next again. It pages on while the server reports more
 * pages, and when the last page is done it saves the sync time and reloads the list.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.data.RecordItem;
import com.telsario.reader.android.db.BookRecordDao;
import com.telsario.reader.android.http.api.CloudRecordService;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs syncCloud; then the listeners take the page's entries one after another through next().
 */
class RecordSyncTask implements Runnable {
	private final MyRecordActivity activity;
	private final Queue<RecordItem> queue = new ArrayDeque<RecordItem>();
	private CloudRecordService.Page page;

	RecordSyncTask(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.syncCloud();
	}

	void take(CloudRecordService.Page page) {
		this.page = page;
		// Items are queued in page order; next must not run before the first take, because page is
		// read once the queue is empty.
		queue.addAll(page.items);
		next();
	}

	void next() {
		RecordItem book = queue.poll();
		if (book != null) {
			// refresh is true when a local record for this book id and type already exists, so the
			// listener updates rather than inserts.
			boolean refresh = BookRecordDao.getInstance().getRecord(book.getBookId(), book.getType()) != null;
			// Only cmcc books go through fetchCmbookDetail; any other source, null included, goes
			// through fetchChapterInfo.
			if ("cmcc".equals(book.getSource())) {
				activity.fetchCmbookDetail(book, refresh);
			} else {
				activity.fetchChapterInfo(book, refresh);
			}
		} else if (activity.pageNo < page.totalPages) {
			activity.pageNo++;
			activity.syncCloud();
		} else {
			// The last page is done: its time is the next sync's start.
			activity.pageNo = 1;
			// The time is stored both as the server string and as converted by toTimeMillis, and
			// both are committed to prefs.
			activity.cloudSyncTime = page.time;
			activity.cloudSyncLongTime = activity.toTimeMillis(page.time);
			activity.prefs.edit().putString(activity.syncTimeKey, page.time).putString(activity.syncLongTimeKey, activity.cloudSyncLongTime).commit();
			// The list is reread from the database for the signed-in user, so it shows what the
			// sync wrote.
			activity.records = BookRecordDao.getInstance().getCloudRecords(activity.user.getUserId());
			activity.recordAdapter.setData(activity.records);
			activity.showRecordCount(activity.records.size());
		}
	}
}
