/*
 * Gson fills this from the pay/records reply.
 */
package com.telsario.reader.android.data;

import java.util.List;

/**
 * An account's orders from pay/records.
 */
public class RechargeRecord {
	public List<Item> items;

	public static class Item {
		/**
		 * RechargeRecordAdapter treats only the status "paid" as paid.
		 */
		public String orderId, amount, payType, time, status;
	}
}
