package com.telsario.reader.android.activity.online;

import android.view.View;

import com.telsario.reader.android.data.PageInfo;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class RecommendBookListCallback implements RequestCallback<PageInfo> {
	private final RecommendBookActivity a;

	RecommendBookListCallback(RecommendBookActivity a) {
		this.a = a;
	}

	@Override
	public void onSuccess(PageInfo result) {
		a.loading = false;
		a.pageInfo = result;
		a.page = result.page;
		a.adapter.setPage(result);
		a.swipeRefreshLayout.setRefreshing(false);
		a.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String message) {
		a.loading = false;
		AppUtil.showToast(a, message);
	}
}
