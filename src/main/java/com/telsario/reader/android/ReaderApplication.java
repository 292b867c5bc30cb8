/*
 * Keeps the application Context in a static field and reads the signed-in user from private
 * SharedPreferences through it. init must run before getUser or isLogin, or the context they read
 * is still null; BaseActivity calls init from every screen's onCreate.
 */
package com.telsario.reader.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.telsario.reader.android.data.GlobalData;
import com.telsario.reader.android.data.UserInfo;
import com.telsario.reader.yidong.common.YidongChannel;

/**
 * The reader's application state: knows the signed-in user that the app's sign-in saved. It is no
 * android.app.Application, whose own getUser() would clash with the static getUser() that the screens
 * call; BaseActivity hands it the application context.
 */
public class ReaderApplication {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void init(Context appContext) {
		// A repeated call with the same context returns at once, so the channel and version in
		// GlobalData are set only on the first call or when the context changes.
		if (context == appContext) {
			return;
		}
		context = appContext;
		GlobalData.getInstance().channel = YidongChannel.getChannelId(context);
		try {
			GlobalData.getInstance().version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the trace is printed and version keeps whatever value
			// it had.
			e.printStackTrace();
		}
	}

	/**
	 * The user saved in SharedPreferences "user", or null when nobody is signed in.
	 */
	public static UserInfo getUser() {
		SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String userId = prefs.getString("userId", null);
		if (userId == null) {
			return null;
		}
		// A saved userId alone marks a sign-in; a missing account becomes the empty string.
		return new UserInfo(userId, prefs.getString("account", ""));
	}

	public static boolean isLogin() {
		return getUser() != null;
	}
}
