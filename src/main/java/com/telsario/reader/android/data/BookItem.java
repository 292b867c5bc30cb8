/*
 * Holds one entry of a paged list: id, display name and cover URL.
 */
package com.telsario.reader.android.data;

/**
 * A book, a class or a category.
 */
public class BookItem {
	public String id;
	public String name;
	public String imageUrl;

	@Override
	public String toString() {
		// List adapters show this value as the row text.
		return name;
	}
}
