/*
 * Holds one process-wide set of values; the test shows that ReaderApplication.init fills channel
 * and version.
 */
package com.telsario.reader.android.data;

public class GlobalData {
	private static final GlobalData instance = new GlobalData();

	public String channel;
	public String version;
	public String tag;

	public static GlobalData getInstance() {
		return instance;
	}
}
