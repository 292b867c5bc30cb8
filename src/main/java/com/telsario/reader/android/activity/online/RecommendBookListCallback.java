/*
 * Applies a loaded page to RecommendBookActivity. It clears the loading flag, stores the page and
 * its number, hands the page to the adapter, stops the refresh spinner and hides the loading
 * layout.
 */
package com.telsario.reader.android.activity.online;

import android.view.View;

import com.telsario.reader.android.data.PageInfo;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class RecommendBookListCallback implements RequestCallback<PageInfo> {
	private final RecommendBookActivity activity;

	RecommendBookListCallback(RecommendBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PageInfo result) {
		activity.loading = false;
		activity.pageInfo = result;
		activity.page = result.page;
		activity.adapter.setPage(result);
		activity.swipeRefreshLayout.setRefreshing(false);
		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String message) {
		// loading is cleared on failure as well, so the flag never stays set after a request ends.
		activity.loading = false;
		AppUtil.showToast(activity, message);
	}
}
