/*
 * Gson fills this from the pay/channels reply.
 */
package com.telsario.reader.android.data;

import java.util.List;

/**
 * The pay items that the server offers for one pay type.
 */
public class PayChannel {
	public List<Item> items;

	public static class Item {
		public String id;
		public String name;
		public String amount;
	}
}
