/*
 * ApiClient calls exactly one of these methods per request.
 */
package com.telsario.reader.android.http.api;

/**
 * The answer of a request, delivered on the main thread.
 */
public interface RequestCallback<T> {
	void onSuccess(T result);

	void onFailure(String message);
}
