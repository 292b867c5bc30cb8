/*
 * Keeps BookRecords in one SQLite table. Each record is a Gson JSON blob in the data column, and a
 * few fields are copied into their own columns so that queries can filter on them. Writes go
 * through addRecord or saveRecord, and reads go through first and find, which rebuild records from
 * the JSON alone.
 */
package com.telsario.reader.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.telsario.reader.android.ReaderApplication;
import com.telsario.reader.android.data.BookRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored records: each kept as JSON beside the columns it is found by.
 */
public class BookRecordDao extends SQLiteOpenHelper {
	/**
	 * There is one shared helper per application Context; getInstance replaces it when that
	 * Context changes.
	 */
	private static BookRecordDao instance;
	private final Gson gson = new Gson();
	private final Context context;

	private BookRecordDao(Context context) {
		super(context, "records.db", null, 1);
		this.context = context;
	}

	public static synchronized BookRecordDao getInstance() {
		Context context = ReaderApplication.getContext();
		// Comparing contexts gives a fresh helper after ReaderApplication is set up again with
		// another application, for example between tests.
		if (instance == null || instance.context != context) {
			instance = new BookRecordDao(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column is TEXT, so filters must pass values in the same text form that addRecord
		// writes.
		db.execSQL("CREATE TABLE record (bookId TEXT, type TEXT, userId TEXT, statusCode TEXT, checked TEXT, data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addRecord(BookRecord record) {
		ContentValues values = new ContentValues();
		values.put("bookId", record.bookId);
		// Here type 2 becomes "2", which getRecord later matches with the same conversion.
		values.put("type", String.valueOf(record.type));
		values.put("userId", record.userId);
		values.put("statusCode", record.statusCode);
		// checked is written as "true" or "false", the form getRecords asks for.
		values.put("checked", String.valueOf(record.checked));
		// The full record, including the columns above, is also stored as JSON; that JSON is the
		// only thing read back.
		values.put("data", gson.toJson(record));
		getWritableDatabase().insert("record", null, values);
	}

	/** Replaces the record of the same bookId and type, or adds it. */
	public void saveRecord(BookRecord record) {
		// The delete and insert are two separate statements, and the new row gets a higher rowid,
		// so the replaced record moves to the end of the rowid order.
		getWritableDatabase().delete("record", "bookId=? AND type=?", new String[] { record.bookId, String.valueOf(record.type) });
		addRecord(record);
	}

	public BookRecord getRecord(String bookId, int type) {
		return first("bookId=? AND type=?", bookId, String.valueOf(type));
	}

	public BookRecord getCloudRecord(String bookId, int type) {
		// Cloud records are the ones stored with statusCode "0"; records with a null statusCode
		// never match.
		return first("bookId=? AND type=? AND statusCode=?", bookId, String.valueOf(type), "0");
	}

	public List<BookRecord> getRecords(boolean checked, String userId) {
		// This takes only the user's records with the given flag, for example checked "false" and
		// userId "42".
		return find("checked=? AND userId=?", String.valueOf(checked), userId);
	}

	public List<BookRecord> getCloudRecords(String userId) {
		return find("statusCode=? AND userId=?", "0", userId);
	}

	private BookRecord first(String where, String... args) {
		List<BookRecord> found = find(where, args);
		// When several rows match, the oldest row by rowid wins; no match gives null.
		return found.isEmpty() ? null : found.get(0);
	}

	private List<BookRecord> find(String where, String... args) {
		// Ordering by rowid returns rows in insertion order.
		Cursor cursor = getReadableDatabase().query("record", new String[] { "data" }, where, args, null, null, "rowid");
		List<BookRecord> records = new ArrayList<BookRecord>();
		while (cursor.moveToNext()) {
			// Only the data column is read, so a field missing from the JSON comes back with its
			// Java default.
			records.add(gson.fromJson(cursor.getString(0), BookRecord.class));
		}
		cursor.close();
		return records;
	}
}
