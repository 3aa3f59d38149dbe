/*
 * A LinearLayout that takes over downward drags once its first child, a list, is scrolled to the
 * top. While the user drags, it shifts the content down by half the pull distance through top
 * padding. Releasing past PULL_DISTANCE pixels marks it refreshing and calls the listener, and the
 * padding stays until finishRefresh clears both.
 */
package com.fenrotec.kongtiao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Wraps a list: pulling the list down from its top past PULL_DISTANCE and letting go calls
 * onRefresh once; finishRefresh puts the list back.
 */
public class RefreshableView extends LinearLayout {
	private static final int PULL_DISTANCE = 120;
	private RefreshListener mRefreshListener;
	private float downY;
	private boolean refreshing = false;

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(RefreshListener listener) {
		mRefreshListener = listener;
	}

	public void finishRefresh() {
		refreshing = false;
		setPadding(0, 0, 0, 0);
	}

	// 列表已在顶部时，向下拉的手势由本控件处理
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		// The drag must move more than 10 pixels down from the recorded press before it is taken
		// over, so taps and small moves still reach the list.
		return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > 10 && isListAtTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int pull = (int) (ev.getY() - downY);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing) {
				// Example: a 200-pixel pull sets the top padding to 100. A move above the press
				// gives a negative pull, which is clamped to 0.
				setPadding(0, Math.max(pull, 0) / 2, 0, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A 150-pixel release starts a refresh, while a 100-pixel release only snaps back.
			// While a refresh is running, releases change nothing.
			if (!refreshing && pull > PULL_DISTANCE && mRefreshListener != null) {
				refreshing = true;
				mRefreshListener.onRefresh(this);
			} else if (!refreshing) {
				setPadding(0, 0, 0, 0);
			}
			break;
		}
		return true;
	}

	private boolean isListAtTop() {
		if (getChildCount() == 0 || !(getChildAt(0) instanceof AbsListView)) {
			return true;
		}
		AbsListView list = (AbsListView) getChildAt(0);
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
	}
}
