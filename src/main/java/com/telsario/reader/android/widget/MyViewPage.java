/*
 * Adds nothing to ViewPager; the class exists so layouts can refer to this name.
 */
package com.telsario.reader.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ranking screen's banner pager.
 */
public class MyViewPage extends ViewPager {
	public MyViewPage(Context context, AttributeSet attrs) {
		// Only the XML constructor exists, so the view can be inflated but not built in code
		// without attributes.
		super(context, attrs);
	}
}
