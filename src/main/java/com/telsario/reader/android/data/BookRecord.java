/*
 * Adds what a stored record needs on top of RecordItem: owner, status and a checked flag.
 */
package com.telsario.reader.android.data;

/**
 * A stored record (BookRecordDao); statusCode "0" marks one that came from the cloud shelf.
 */
public class BookRecord extends RecordItem {
	public String extra, brief, clickCount, description, hotValue, status, typeCode, statusCode;
	public String userId, account, sourceTag, orderType;
	/**
	 * BookRecordDao stores this as the text "true" or "false".
	 */
	public boolean checked;

	/** A cmcc record holds the cmcc book id as its bookId. */
	@Override
	public String getCmBookId() {
		// For example, source "cmcc" with bookId "381001" returns "381001" and ignores the
		// cmBookId field.
		return "cmcc".equals(source) ? bookId : cmBookId;
	}
}
