/*
 * Runs every server request in the app. get builds the URL, starts one thread per call and reads
 * the reply there. deliver then posts either the result or an error text to the main looper. The
 * request classes call get with their own path and parameters.
 */
package com.telsario.reader.android.http.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * GETs a path of the server (string server_url) with the given headers and name/value parameters,
 * maps the JSON reply onto type on a background thread and answers on the main thread. A String type
 * takes the reply as it is.
 */
public class ApiClient {
	private static final Gson gson = new Gson();

	public static <T> void get(final String path, final Map<String, String> header, final Class<T> type,
			final RequestCallback<T> callback, final String... params) {
		// server_url is read when the call is made and the path is appended as it is, so
		// server_url has to end where paths begin.
		final Uri.Builder uri = Uri.parse(ReaderApplication.getContext().getString(R.string.server_url) + path).buildUpon();
		for (int i = 0; i < params.length; i += 2) {
			// params must be name/value pairs in order: "id", "7" becomes id=7. A null value is
			// sent as an empty value.
			uri.appendQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
		}
		// The network work runs off the main thread; each call gets its own thread, and nothing
		// limits how many run at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				T result = null;
				String error;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
					for (Map.Entry<String, String> entry : header.entrySet()) {
						connection.setRequestProperty(entry.getKey(), entry.getValue());
					}
					boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
					// Any non-200 code reads the error stream, which the server is expected to
					// fill with JSON.
					InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
					String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					in.close();
					if (ok) {
						// A String type gets the raw body; any other type is parsed by Gson, and
						// an empty body makes Gson return a null result.
						result = type == String.class ? type.cast(body) : gson.fromJson(body, type);
						error = null;
					} else {
						// A refusal gives the text of the reply's "error" member. A body that is
						// not JSON or has no such member throws and ends in the catch below.
						error = gson.fromJson(body, JsonObject.class).get("error").getAsString();
					}
				} catch (Exception e) {
					// String.valueOf turns a null message into "null", so error is never null here
					// and deliver always chooses onFailure.
					error = String.valueOf(e.getMessage());
				}
				// Exactly one of onSuccess or onFailure runs for each call.
				deliver(callback, result, error);
			}
		}).start();
	}

	private static <T> void deliver(final RequestCallback<T> callback, final T result, final String error) {
		// Posting to the main looper makes callbacks run on the UI thread, so callers may touch
		// views there.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callback.onSuccess(result);
				} else {
					callback.onFailure(error);
				}
			}
		});
	}
}
