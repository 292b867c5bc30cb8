package com.telsario.reader.android.activity;

import android.view.View;

import com.telsario.reader.android.data.PageInfo;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

class PageCallback implements RequestCallback<PageInfo> {
	private final RecommendClassListActivity a;

	PageCallback(RecommendClassListActivity a) {
		this.a = a;
	}

	@Override
	public void onSuccess(PageInfo result) {
		a.loading = false;
		a.pageInfo = result;
		a.pageIndex = result.page;
		a.adapter.setPage(result);
		a.refreshLayout.setRefreshing(false);
		a.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String message) {
		a.loading = false;
		AppUtil.showToast(a, message);
	}
}
