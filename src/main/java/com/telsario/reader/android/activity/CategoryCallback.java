/*
 * Fills RecommendClassListActivity's banner when the category page arrives. It hides the loading,
 * keeps a new list holding the page's items as loadedItems, and builds one image view per item
 * into a new ImagePagerAdapter. Only then does it start the auto scroll, which needs the adapter
 * in place. A failure only hides the loading and shows the message.
 */
package com.telsario.reader.android.activity;

import com.telsario.reader.android.adapter.ImagePagerAdapter;
import com.telsario.reader.android.data.PageInfo;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;

import java.util.ArrayList;

class CategoryCallback implements RequestCallback<PageInfo> {
	private final RecommendClassListActivity activity;

	CategoryCallback(RecommendClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PageInfo result) {
		AppUtil.hideLoading();
		activity.loadedItems = new ArrayList(result.items);
		activity.bannerPager.setAdapter(new ImagePagerAdapter(activity.buildImageViews(activity, activity.loadedItems)));
		activity.startAutoScroll();
	}

	@Override
	public void onFailure(String message) {
		AppUtil.hideLoading();
		AppUtil.showToast(activity, message);
	}
}
