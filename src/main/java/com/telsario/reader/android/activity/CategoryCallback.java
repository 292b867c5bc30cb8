package com.telsario.reader.android.activity;

import com.telsario.reader.android.adapter.ImagePagerAdapter;
import com.telsario.reader.android.data.PageInfo;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

import java.util.ArrayList;

class CategoryCallback implements RequestCallback<PageInfo> {
	private final RecommendClassListActivity a;

	CategoryCallback(RecommendClassListActivity a) {
		this.a = a;
	}

	@Override
	public void onSuccess(PageInfo result) {
		AppUtil.hideLoading();
		a.loadedItems = new ArrayList(result.items);
		a.bannerPager.setAdapter(new ImagePagerAdapter(a.buildImageViews(a, a.loadedItems)));
		a.startAutoScroll();
	}

	@Override
	public void onFailure(String message) {
		AppUtil.hideLoading();
		AppUtil.showToast(a, message);
	}
}
