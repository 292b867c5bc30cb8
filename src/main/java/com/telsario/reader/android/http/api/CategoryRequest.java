/*
 * Fetches a page of categories, with the headers built from the current user.
 */
package com.telsario.reader.android.http.api;

import android.content.Context;

import com.telsario.reader.android.data.PageInfo;
import com.telsario.reader.android.util.AppUtil;

public class CategoryRequest {
	public void fetchCategories(String channelId, String count, RequestCallback<PageInfo> callback, Context context) {
		// Unlike the other requests, this one builds its headers itself from the Context.
		ApiClient.get("book/categories", AppUtil.getRequestHeader(context), PageInfo.class, callback, "channelId", channelId, "count", count);
	}
}
