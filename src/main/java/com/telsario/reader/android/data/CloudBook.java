/*
 * Gson fills these fields by name from the book/info reply, which CloudBook is the type for.
 */
package com.telsario.reader.android.data;

/**
 * A book's details from book/info.
 */
public class CloudBook {
	public String bookId, name, author, cover, brief, description, status, chargeMode, feeInfo;
	public String clickCount, hotValue, subscribeTag, orderType, sourceTag;
}
