/*
 * Gives the tests shared helpers. startServer opens StubServer where server_url points, signIn
 * saves the user that ReaderApplication reads, and started and launcher build activities. touch
 * sends single events, and waitFor polls while idling the main looper, which ApiClient's posted
 * callbacks depend on.
 */
package com.telsario.reader.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telsario.reader.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: the server stand-in on server_url's port, a signed-in user, and
 * waiting for answers that arrive on the main thread.
 */
public class TestSupport {
	public static StubServer startServer() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Only the port is taken from server_url, so ApiClient's requests reach this server.
		return StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
	}

	public static void signIn(String userId, String account) {
		// commit writes synchronously, so the user can be read right after this returns.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("userId", userId).putString("account", account).commit();
	}

	/** An activity to start the screens from. */
	public static Activity launcher() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The activity that was last started, as Android starts it. */
	public static <T extends Activity> T started(Class<T> type) {
		// This builds the activity from the Intent that Robolectric recorded as started, so it
		// receives the same extras.
		return Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Each event has its own down time, and coordinates are relative to the view.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// It tries up to 250 times with a 20 ms sleep each, so about 5 seconds, idling the main
		// looper each time so posted callbacks can run.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// This fails the test if the condition still does not hold after the last try.
		assertTrue("condition not met in time", condition.getAsBoolean());
	}
}
