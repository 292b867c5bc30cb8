/*
 * Drives the class-list screen against a fresh StubServer for each test. The first test waits for
 * the first page and the banner, advances the banner, pages and refreshes the list, and checks
 * which book each tap opens. The second turns the network off before launch and expects no
 * request. The third destroys the screen and reads its private scheduler to check that the banner
 * pool has shut down. scrollToEnd and assertOpens are public static so RecommendBookActivityTest
 * can reuse them.
 */
package com.telsario.reader.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.TestSupport;
import com.telsario.reader.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class RecommendClassListActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		// Stopping frees the socket that StubServer's HttpServer bound, so the next test's server
		// can bind it again.
		server.stop();
	}

	public static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The screen's registered scroll listener is called directly with state 0,
		// AbsListView.OnScrollListener.SCROLL_STATE_IDLE, as if scrolling had stopped at the last
		// row. A list with no listener fails here with a NullPointerException.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
	}

	public static void assertOpens(String id, String title) {
		// getNextStartedActivity removes the intent it returns, so successive calls check launches
		// in order; with none pending it returns null and the next line throws.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(id, next.getStringExtra("id"));
		assertEquals(title, next.getStringExtra("title"));
	}

	@Test
	public void bannerAndClassPagesRefreshAndOpenBooks() throws Exception {
		RecommendClassListActivity.start(TestSupport.launcher());
		final RecommendClassListActivity a = TestSupport.started(RecommendClassListActivity.class);
		TestSupport.waitFor(() -> a.loadedItems != null && a.adapter.getCount() == 10);
		assertEquals(3, a.bannerPager.getAdapter().getCount());
		new BannerTask(a).run();
		TestSupport.waitFor(() -> a.bannerPager.getCurrentItem() == 1);
		scrollToEnd(a.listView);
		TestSupport.waitFor(() -> a.adapter.getCount() == 12);
		scrollToEnd(a.listView);
		// If pages hold ten rows, StubServer.page gives totalPages (12 + 9) / 10 = 2, so a scroll
		// past the second page must leave no footer view on the list.
		assertEquals(0, a.listView.getFooterViewsCount());
		a.onRefresh();
		TestSupport.waitFor(() -> a.adapter.getCount() == 10 && a.pageIndex == 1);
		// ListView positions count header views, so position 2 need not be adapter index 2.
		a.listView.performItemClick(null, 2, 0);
		assertOpens("c2", "都市");
		a.bannerPager.getChildAt(0).performClick();
		assertOpens("c1", "玄幻");
	}

	@Test
	public void offlineShowsNoNetworkAndRequestsNothing() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		RecommendClassListActivity.start(TestSupport.launcher());
		RecommendClassListActivity a = TestSupport.started(RecommendClassListActivity.class);
		assertEquals(app.getString(R.string.no_net), ((TextView) a.findViewById(R.id.tv_loading_text)).getText().toString());
		assertFalse(a.loading);
		assertNull(a.loadedItems);
	}

	@Test
	public void closingTheScreenStopsTheBannerPool() throws Exception {
		ActivityController<RecommendClassListActivity> screen = Robolectric.buildActivity(RecommendClassListActivity.class).setup();
		// This depends on the private field being named scheduler; renaming it makes
		// getDeclaredField throw NoSuchFieldException.
		Field pool = RecommendClassListActivity.class.getDeclaredField("scheduler");
		pool.setAccessible(true);
		TestSupport.waitFor(() -> screen.get().loadedItems != null && screen.get().adapter.getCount() == 10);
		screen.destroy();
		assertTrue(((ExecutorService) pool.get(screen.get())).isShutdown());
	}
}
