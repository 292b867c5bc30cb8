/*
 * Shows a ranking list of books with a banner header, a loading footer and pull-to-refresh.
 * Category data is requested once through CategoryRequest, and book pages of 10 come from
 * PageRequest and are handled by PageCallback. The loading flag allows only one page request at a
 * time, and pageIndex and pageInfo decide whether another page exists. After startAutoScroll, a
 * scheduled BannerTask runs every 4 seconds until onDestroy shuts the scheduler down.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.adapter.BookListAdapter;
import com.telsario.reader.android.data.BookItem;
import com.telsario.reader.android.data.PageInfo;
import com.telsario.reader.android.http.api.CategoryRequest;
import com.telsario.reader.android.http.api.PageRequest;
import com.telsario.reader.android.util.AppUtil;
import com.telsario.reader.android.widget.MyViewPage;
import com.telsario.reader.yidong.common.YidongChannel;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RecommendClassListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	private View rootView;
	View headerView;
	ListView listView;
	Activity activity;
	BookListAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	View footerView;
	RelativeLayout loadingLayout;
	private TextView loadingText;
	private ProgressBar loadingProgress;
	MyViewPage bannerPager;
	PageInfo pageInfo;
	/**
	 * The category request is made only while this is null, so a non-null value blocks repeat
	 * fetches.
	 */
	ArrayList loadedItems;
	private ScheduledExecutorService scheduler;

	public static void start(Context context) {
		Intent intent = new Intent(context, RecommendClassListActivity.class);
		context.startActivity(intent);
	}

	List<Object> items = new ArrayList<Object>();
	/**
	 * Page numbers start at 1; onRefresh returns to this value.
	 */
	int pageIndex = 1;
	int pageOffset = 0;

	public View initContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Shut down in onDestroy; any tasks scheduled on it stop running after that.
		scheduler = Executors.newScheduledThreadPool(20);
		refreshLayout = findViewById(R.id.layout_pull_list);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.refresh_blue, R.color.refresh_green, R.color.refresh_orange, R.color.refresh_red);
		loadingLayout = findViewById(R.id.rl_loading_panel);
		loadingText = loadingLayout.findViewById(R.id.tv_loading_text);
		loadingProgress = loadingLayout.findViewById(R.id.pb_loading_progress);
		loadingLayout.setVisibility(View.VISIBLE);
		listView = findViewById(R.id.list);
		footerView = inflater.inflate(R.layout.listview_footer, null);
		headerView = inflater.inflate(R.layout.banner_pager, null);
		bannerPager = headerView.findViewById(R.id.banner_pager);
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		adapter = new BookListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));
		return rootView;
	}

	/**
	 * pageInfo must already be set. With pageIndex 3 and totalPages 3, no request is made and the
	 * result is false. The result is true whenever a next page exists, even if loadPage drops the
	 * call because a request is in flight; pageIndex itself is not advanced here.
	 */
	final boolean loadNextPage() {
		if (pageIndex + 1 <= pageInfo.totalPages) {
			loadPage(pageIndex + 1);
			return true;
		}
		return false;
	}

	/**
	 * Set in loadPage. While it is true every later loadPage call is ignored, so the response
	 * handling must clear it for paging or refresh to work again.
	 */
	boolean loading = false;
	Handler handler = new UiHandler(this);

	/**
	 * Builds one cropped SmartImageView per entry. Every entry must be a BookItem because of the
	 * cast. The entry is also stored as the view's tag so that the shared itemClickListener can
	 * tell which item was tapped.
	 */
	List buildImageViews(Context activity, List infos) {
		List imageViews = new ArrayList();
		for (int i=0;i<infos.size();i++) {
			SmartImageView iv = new SmartImageView(activity);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setImageUrl(((BookItem)(infos.get(i))).imageUrl, R.drawable.pic_bg);
			iv.setTag(infos.get(i));
			iv.setOnClickListener(itemClickListener);
			imageViews.add(iv);
		}
		return imageViews;
	}

	private View.OnClickListener itemClickListener = new ImageClickListener(this);

	public void loadPage(int page) {
		if (loading) {
			return;
		}
		loading = true;
		// Requests 10 items for the given page; results arrive in PageCallback.
		new PageRequest().fetchPage("165", page, 10, new PageCallback(this), AppUtil.getRequestHeader(this));
	}
	
	private void loadClassList() {
		if (loadedItems == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			AppUtil.showLoading(activity);
			new CategoryRequest().fetchCategories(YidongChannel.getChannelId(activity), "30", new CategoryCallback(this), activity);
		}
	}
	
	public void startAutoScroll () {
		// The first run comes 4 seconds after this call and then every 4 seconds on a scheduler
		// thread. Each call adds another repeating task.
		scheduler.scheduleAtFixedRate(new BannerTask(this), 4, 4, TimeUnit.SECONDS);
	}

	@Override
	public void onRefresh() {
		// Resets to the first page, but the request is skipped if a load is already running.
		pageIndex = 1;
		loadPage(pageIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.title_body_layout, true, false);
		tvTitle.setText("排行");
		initContentView(LayoutInflater.from(activity), savedInstanceState);
		// Without a network, no requests are made; the loading panel shows the no-network text and
		// hides its spinner instead.
		if (AppUtil.isNetworkAvailable(activity, false)) {
			loadClassList();
			loadPage(pageIndex);
		} else {
			loadingText.setText(R.string.no_net);
			loadingProgress.setVisibility(View.GONE);
			AppUtil.hideLoading();
		}
	}

	@Override
	protected void onDestroy() {
		scheduler.shutdown();
		super.onDestroy();
	}
	
}
