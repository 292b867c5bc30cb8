/*
 * Collects shared UI and request helpers: request headers from the saved user, a single loading
 * dialog, short toasts and a network check.
 */
package com.telsario.reader.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class AppUtil {
	/**
	 * Only one loading dialog exists at a time, app-wide; it is kept in a static field.
	 */
	private static ProgressDialog loading;

	/**
	 * The HTTP headers of a request: the signed-in user, when there is one.
	 */
	public static Map<String, String> getRequestHeader(Context context) {
		// A new map is built on each call, so later sign-ins or sign-outs are picked up.
		Map<String, String> header = new HashMap<String, String>();
		UserInfo user = ReaderApplication.getUser();
		// When nobody is signed in, the map is empty and no user headers are sent.
		if (user != null) {
			header.put("userId", user.getUserId());
			header.put("account", user.getAccount());
		}
		return header;
	}

	public static void showLoading(Activity activity) {
		// Any earlier dialog is closed first, so repeated calls never stack dialogs.
		hideLoading();
		loading = ProgressDialog.show(activity, null, "加载中...");
	}

	public static void hideLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		// The reference is cleared even when the dialog was already gone, so a later hide does
		// nothing.
		loading = null;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * False without a connected network; then, when showTip is set, the no-network text is shown.
	 */
	public static boolean isNetworkAvailable(Context context, boolean showTip) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A network that is known but not connected also counts as unavailable.
		boolean available = info != null && info.isConnected();
		if (!available && showTip) {
			showToast(context, context.getString(R.string.no_net));
		}
		return available;
	}
}
