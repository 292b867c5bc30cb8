/*
 * Pages, refreshes and opens books on the recommended-book screen against a fresh StubServer,
 * reusing scrollToEnd and assertOpens from RecommendClassListActivityTest. A second test launches
 * first with an empty id and then with the network off.
 */
package com.telsario.reader.android.activity.online;

import static com.telsario.reader.android.activity.RecommendClassListActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.telsario.reader.android.TestSupport;
import com.telsario.reader.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendBookActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private RecommendBookActivity open(String id) {
		RecommendBookActivity.start(TestSupport.launcher(), id, "玄幻");
		return TestSupport.started(RecommendBookActivity.class);
	}

	@Test
	public void pagesRefreshAndOpenRelatedBooks() throws Exception {
		final RecommendBookActivity a = open("c1");
		TestSupport.waitFor(() -> a.adapter.getCount() == 10);
		assertEquals(View.GONE, a.loadingLayout.getVisibility());
		scrollToEnd(a.listView);
		// The list goes from ten rows to thirteen. If the screen asks for ten per page,
		// StubServer.page returns items 0 to 9, then 10 to 12, with totalPages (13 + 9) / 10 = 2,
		// so the next scroll must add no footer.
		TestSupport.waitFor(() -> a.adapter.getCount() == 13);
		scrollToEnd(a.listView);
		assertEquals(0, a.listView.getFooterViewsCount());
		a.onRefresh();
		TestSupport.waitFor(() -> a.adapter.getCount() == 10 && a.page == 1);
		a.listView.performItemClick(null, 0, 0);
		assertOpens("b1", "玄幻1");
	}

	@Test
	public void noIdOrNoNetwork() {
		// The empty id is checked with the network still on; the screen must finish and toast at
		// once.
		assertTrue(open("").isFinishing());
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Offline, the loading layout must be hidden rather than left showing.
		assertEquals(View.GONE, open("c1").loadingLayout.getVisibility());
		assertEquals("网络异常!", ShadowToast.getTextOfLatestToast());
	}
}
