/*
 * Applies a loaded class page to RecommendClassListActivity. It clears the loading flag, stores
 * the page and its number, hands the page to the adapter, stops the refresh spinner and hides the
 * loading layout.
 */
package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.data.PageInfo;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class PageCallback implements RequestCallback<PageInfo> {
	private final RecommendClassListActivity activity;

	PageCallback(RecommendClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PageInfo result) {
		activity.loading = false;
		activity.pageInfo = result;
		activity.pageIndex = result.page;
		activity.adapter.setPage(result);
		activity.refreshLayout.setRefreshing(false);
		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String message) {
		// loading is cleared on failure too, so the flag never stays set after a request ends.
		activity.loading = false;
		AppUtil.showToast(activity, message);
	}
}
