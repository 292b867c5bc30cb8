/*
 * Base for the reader's screens. onCreate hands the application context to ReaderApplication
 * before any subclass code runs. The three-argument setContentView sets up the shared title bar
 * and wires its back button to onBack, which subclasses may override to change how the screen is
 * left.
 */
package com.telsario.reader.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsario.reader.android.R;
import com.telsario.reader.android.ReaderApplication;

/**
 * A screen under the shared title bar (layout title_bar) that its layout includes.
 */
public class BaseActivity extends Activity {
	protected Activity mActivity = this;
	protected TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReaderApplication.init(getApplicationContext());
	}

	/**
	 * @param showBack whether the title bar's back button shows
	 * @param hideTitleBar whether the whole title bar is hidden
	 */
	public void setContentView(int layoutResId, boolean showBack, boolean hideTitleBar) {
		setContentView(layoutResId);
		// tvTitle stays null until this method runs. The layout must contain title_btn_back and
		// title_bar, or findViewById returns null and the calls on it throw.
		tvTitle = findViewById(R.id.title_text);
		View back = findViewById(R.id.title_btn_back);
		back.setVisibility(showBack ? View.VISIBLE : View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		findViewById(R.id.title_bar).setVisibility(hideTitleBar ? View.GONE : View.VISIBLE);
	}

	public void onBack() {
		finish();
	}
}
