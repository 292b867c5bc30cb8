package com.telsario.reader.android.http.api;

/**
 * The answer of an SMS code request, the server's reply as it is.
 */
public interface SmsCodeCallback extends RequestCallback<String> {
}
