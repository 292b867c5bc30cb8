/*
 * Checks the shared pieces under Robolectric: the saved user and its headers, ApiClient's failure
 * path, the network check, and SildingFinishLayout's swipe and tap.
 */
package com.telsario.reader.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;

import com.telsario.reader.android.data.GlobalData;
import com.telsario.reader.android.http.api.ApiClient;
import com.telsario.reader.android.http.api.RequestCallback;
import com.telsario.reader.android.util.AppUtil;
import com.telsario.reader.android.widget.SildingFinishLayout;
import com.telsario.reader.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Each test starts from a freshly set up application.
		ReaderApplication.init(app);
	}

	@Test
	public void userComesFromSavedSignInAndHeadersCarryIt() {
		// The test shows getUser reading the saved sign-in when called, since the signIn below is
		// seen without calling init again.
		assertNull(ReaderApplication.getUser());
		assertFalse(ReaderApplication.isLogin());
		assertTrue(AppUtil.getRequestHeader(app).isEmpty());
		TestSupport.signIn("42", "reader42");
		assertEquals("reader42", ReaderApplication.getUser().getAccount());
		assertEquals("42", AppUtil.getRequestHeader(app).get("userId"));
		// The test requires init to fill GlobalData's channel from yidong_channel and its version
		// with "1.0".
		assertEquals(app.getString(R.string.yidong_channel), GlobalData.getInstance().channel);
		assertEquals("1.0", GlobalData.getInstance().version);
	}

	@Test
	public void refusalAndUnreachableServerReachOnFailure() throws Exception {
		final Map<String, String> failures = new HashMap<String, String>();
		StubServer server = TestSupport.startServer();
		try {
			// No params are passed, so the URL is the path alone.
			ApiClient.get("no/such", AppUtil.getRequestHeader(app), String.class, new Failure(failures, "refused"));
			// Callbacks are posted to the main looper, so waitFor must idle it to let them run.
			TestSupport.waitFor(() -> failures.containsKey("refused"));
		} finally {
			server.stop();
		}
		// The server's "error" text arrives unchanged through ApiClient's non-200 branch.
		assertEquals("unknown path: no/such", failures.get("refused"));
		// The server is stopped, so the connection fails and the catch branch reaches onFailure;
		// its message is not checked.
		ApiClient.get("no/such", AppUtil.getRequestHeader(app), String.class, new Failure(failures, "down"));
		TestSupport.waitFor(() -> failures.containsKey("down"));
	}

	@Test
	public void offlineIsToldOnlyWhenAsked() {
		// Robolectric starts with a connected network, so no toast is shown here.
		assertTrue(AppUtil.isNetworkAvailable(app, true));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(AppUtil.isNetworkAvailable(app, false));
		// No toast has appeared yet, which shows that neither an online call nor showTip false
		// produces one.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(AppUtil.isNetworkAvailable(app, true));
		assertEquals(app.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void swipeRightFinishesAndTapReachesChild() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SildingFinishLayout layout = new SildingFinishLayout(activity, null);
		Button child = new Button(activity);
		// The child fills the 400 by 400 area, so touches at 50,50 land on it.
		layout.addView(child, 400, 400);
		activity.setContentView(layout);
		// The main looper is idled so layout runs before any touches are sent.
		shadowOf(Looper.getMainLooper()).idle();
		final int[] counts = new int[2];
		layout.setOnSildingFinishListener(() -> counts[0]++);
		child.setOnClickListener(v -> counts[1]++);
		TestSupport.touch(layout, MotionEvent.ACTION_DOWN, 50, 50);
		// A 1 px move stays within the touch slop, so the layout does not take the gesture and the
		// child gets its click.
		TestSupport.touch(layout, MotionEvent.ACTION_UP, 51, 50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, counts[0]);
		assertEquals(1, counts[1]);
		TestSupport.touch(layout, MotionEvent.ACTION_DOWN, 50, 50);
		// Moving 100 px right and 5 px down is mostly horizontal and past the slop, so the layout
		// takes the gesture here.
		TestSupport.touch(layout, MotionEvent.ACTION_MOVE, 150, 55);
		// On release dx is 250, so the listener runs once and the cancelled child adds no click.
		TestSupport.touch(layout, MotionEvent.ACTION_UP, 300, 60);
		assertEquals(1, counts[0]);
		assertEquals(1, counts[1]);
	}

	/**
	 * Records each failure message under its own key, so the test can wait for one specific
	 * request.
	 */
	private static class Failure implements RequestCallback<String> {
		private final Map<String, String> failures;
		private final String key;

		Failure(Map<String, String> failures, String key) {
			this.failures = failures;
			this.key = key;
		}

		@Override
		public void onSuccess(String result) {
		}

		@Override
		public void onFailure(String message) {
			failures.put(key, message);
		}
	}
}
