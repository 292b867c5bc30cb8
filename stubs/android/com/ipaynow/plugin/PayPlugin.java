package com.ipaynow.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the pay plug-in's entry: starts the plug-in's own activity for a result.
 */
public class PayPlugin {
	public static final int REQUEST_CODE = 1001;

	public static void pay(Activity activity, String preSignMessage) {
		activity.startActivityForResult(new Intent(activity, PayPluginActivity.class).putExtra("preSignMessage", preSignMessage), REQUEST_CODE);
	}
}
