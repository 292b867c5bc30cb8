/*
 * Reads the channel id from the yidong_channel string resource.
 */
package com.telsario.reader.yidong.common;

import android.content.Context;

import com.telsario.reader.android.R;

public class YidongChannel {
	public static String getChannelId(Context context) {
		return context.getString(R.string.yidong_channel);
	}
}
