/*
 * Activity that shows a swipe-refreshable list of books for the book id and title passed in its
 * launching Intent, fetching them from BookApi ten per page. onCreate checks the id, builds the
 * views and requests page 1 when the network is up. Swipe refresh requests page 1 again, and
 * loadMore asks for the page after page while that stays within pageInfo.totalPages. The loading
 * flag is set before each request and makes further loadBooks calls return early while it is true.
 */
package com.telsario.reader.android.activity.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telsario.reader.android.R;
import com.telsario.reader.android.activity.BaseActivity;
import com.telsario.reader.android.adapter.BookListAdapter;
import com.telsario.reader.android.data.PageInfo;
import com.telsario.reader.android.http.api.BookApi;
import com.telsario.reader.android.util.StringUtil;
import com.telsario.reader.android.util.AppUtil;
import com.telsario.reader.yidong.common.YidongChannel;

/**
 * Shows a paged list of recommended books.
 */
public class RecommendBookActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	ListView listView;
	Activity activity;
	BookListAdapter adapter;

	boolean loaded = false;
	SwipeRefreshLayout swipeRefreshLayout;
	RelativeLayout loadingLayout;
	View footerView;

	private String bookId = "";
	String title = "";
	PageInfo pageInfo = new PageInfo();
	int page = 1;
	boolean loading = false;

	public static void start(Context context, String id, String title) {
		Intent intent = new Intent(context, RecommendBookActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * With page 2 and totalPages 3, page 3 is requested and true returned. With page 3, nothing is
	 * requested and false returned. True is also returned when loadBooks skips the call because a
	 * request is already running.
	 */
	final boolean loadMore() {
		boolean hasMore = true;
		if (page + 1 <= pageInfo.totalPages) {
			loadBooks(page + 1);
		} else {
			hasMore = false;
		}
		return hasMore;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_popular, true, false);
		bookId = getIntent().getStringExtra("id");
		// A missing id ends the activity before initView runs, so no views are wired and no
		// request is made.
		if (StringUtil.isEmpty(bookId)) {
			AppUtil.showToast(this, "\u6570\u636e\u9519\u8bef");
			onBack();
			return;
		}
		title = getIntent().getStringExtra("title");
		tvTitle.setText(title);
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		initView(layoutInflater, savedInstanceState);
		if (AppUtil.isNetworkAvailable(activity, false)) {
			loadBooks(page);
		} else {
			loadingLayout.setVisibility(View.GONE);
			AppUtil.showToast(activity, "\u7f51\u7edc\u5f02\u5e38!");
			AppUtil.hideLoading();
		}
	}

	private View rootView;

	public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
		swipeRefreshLayout = findViewById(R.id.srlRefresh);
		swipeRefreshLayout.setOnRefreshListener(this);
		// colour scheme resources of the refresh indicator
		swipeRefreshLayout.setColorSchemeResources(R.color.refresh_blue, R.color.refresh_green,
				R.color.refresh_orange, R.color.refresh_red);
		loadingLayout = findViewById(R.id.rlLoading);
		loadingLayout.setVisibility(View.VISIBLE);
		listView = findViewById(R.id.lvListView);
		footerView = inflater.inflate(R.layout.listview_footer,
				null);
		adapter = new BookListAdapter(activity);
		listView.setDividerHeight(0);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecommendBookItemClickListener(this));
		listView.setOnScrollListener(new RecommendBookScrollListener(this));

		// rootView is never assigned in this class, so this returns null.
		return rootView;
	}

	public void loadBooks(final int pageNo) {
		if (loading) {
			return;
		}
		loading = true;
		BookApi.getInstance().getBookList(
				YidongChannel.getChannelId(activity),
				bookId, pageNo + "", "10", new RecommendBookListCallback(this),
				AppUtil.getRequestHeader(this));
	}

	@Override
	public void onRefresh() {
		// Only page is reset here; pageInfo keeps its previous totalPages until it is updated
		// elsewhere.
		page = 1;
		loadBooks(page);
	}

	@Override
	public void onResume() {
		super.onResume();
		loaded = false;
	}

}
