/*
 * Detects a rightward swipe on top of its children. Touches go to the children until a move is
 * wide enough, then the layout takes over the gesture and calls the listener on release. downX and
 * downY, set on ACTION_DOWN, are the starting point for every later check.
 */
package com.telsario.reader.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A layout that calls its listener when the user swipes to the right; taps still reach its children.
 */
public class SildingFinishLayout extends RelativeLayout {
	/**
	 * This is the platform's minimum distance for a drag, scaled for the screen.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;
	private OnSildingFinishListener listener;

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(OnSildingFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw coordinates are used so the measure stays on screen terms when the touch starts
			// over a child.
			downX = event.getRawX();
			downY = event.getRawY();
		}
		// Taking a MOVE sends the rest of the gesture to onTouchEvent, and the child gets a cancel
		// and no click.
		return event.getAction() == MotionEvent.ACTION_MOVE && isRightSwipe(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isRightSwipe(event) && listener != null) {
			listener.onSildingFinish();
		}
		// Returning true keeps receiving the gesture, even a DOWN that no child took.
		return true;
	}

	private boolean isRightSwipe(MotionEvent event) {
		float dx = event.getRawX() - downX;
		// For example, dx 250 and dy 10 is a swipe; dx 1 is not, and neither is a diagonal move
		// whose vertical part is the larger.
		return dx > touchSlop && dx > Math.abs(event.getRawY() - downY);
	}

	public interface OnSildingFinishListener {
		void onSildingFinish();
	}
}
