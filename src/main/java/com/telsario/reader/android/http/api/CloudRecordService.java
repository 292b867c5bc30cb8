/*
 * Pulls the cloud shelf page by page, and each reply carries its own time.
 */
package com.telsario.reader.android.http.api;

import com.telsario.reader.android.data.RecordItem;

import java.util.List;
import java.util.Map;

public class CloudRecordService {
	private static final CloudRecordService instance = new CloudRecordService();

	public static CloudRecordService getInstance() {
		return instance;
	}

	/** A page of the shelf entries changed after syncTime. */
	public void sync(String account, String syncTime, int pageNo, int pageSize, RequestCallback<Page> callback, Map<String, String> header) {
		// pageNo and pageSize are turned into decimal text for the query.
		ApiClient.get("cloud/sync", header, Page.class, callback, "account", account, "syncTime", syncTime,
				"pageNo", String.valueOf(pageNo), "pageSize", String.valueOf(pageSize));
	}

	public static class Page {
		public List<RecordItem> items;
		public int page, totalPages;
		/**
		 * time is sent back by the server, presumably for use as the next syncTime.
		 */
		public String time;
	}
}
