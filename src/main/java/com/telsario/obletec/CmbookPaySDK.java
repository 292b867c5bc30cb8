/*
 * Fetches one book's details from the cmcc/detail endpoint through ApiClient and hands the parsed
 * CmContentInfo, or a failure message, to a CmbookDetailListener. Every caller shares the one
 * instance built when the class loads.
 */
package com.telsario.obletec;

import android.content.Context;

import com.telsario.obletec.model.CmContentInfo;
import com.telsario.reader.android.http.api.ApiClient;
import com.telsario.reader.android.http.api.RequestCallback;

import java.util.Collections;

/**
 * The content provider's (cmcc) book service.
 */
public class CmbookPaySDK {
	private static final CmbookPaySDK instance = new CmbookPaySDK();

	public static CmbookPaySDK getInstance(Context context) {
		return instance;
	}

	/** Answers on the main thread. */
	public void getCmbookDetail(String cmBookId, CmbookDetailListener listener) {
		// The book id goes to ApiClient as the bid key and its value; the query map is empty.
		ApiClient.get("cmcc/detail", Collections.<String, String>emptyMap(), CmContentInfo.class, listener, "bid", cmBookId);
	}

	public interface CmbookDetailListener extends RequestCallback<CmContentInfo> {
	}
}
