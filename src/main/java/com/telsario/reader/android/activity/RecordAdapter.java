/*
 * Shows reading records as single TextView rows from record_item. The constructor adds the
 * starting list if one is given, and setData replaces every row. getView lets ArrayAdapter inflate
 * or reuse the row before writing the book name, a space and the chapter name.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.data.RecordItem;
import com.telsario.reader.android.util.StringUtil;

import java.util.List;

/**
 * The records of the records screen: each row shows the book's name and chapter.
 */
public class RecordAdapter extends ArrayAdapter<RecordItem> {
	public RecordAdapter(Context context, Activity activity, List<RecordItem> data) {
		super(activity, R.layout.record_item);
		if (data != null) {
			addAll(data);
		}
	}

	/**
	 * Unlike the constructor, this method has no null check, so data must not be null.
	 */
	public void setData(List<RecordItem> data) {
		clear();
		addAll(data);
	}

	String chapterName(RecordItem item) {
		// When StringUtil.isNotEmpty rejects chapterName, a fixed placeholder shows instead, so
		// every row has text after the name.
		return StringUtil.isNotEmpty(item.chapterName) ? item.chapterName : "暂无阅读章节";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).name + " " + chapterName(getItem(position)));
		return row;
	}
}
