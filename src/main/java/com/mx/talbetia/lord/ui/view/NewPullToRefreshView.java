package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新: 包着的列表在顶部时往下拉过一段距离, 松手后通知 OnRefreshListener
 */
public class NewPullToRefreshView extends LinearLayout {

	/** 下拉刷新的回调 */
	public interface OnRefreshListener {
		void onRefresh(NewPullToRefreshView view);
	}

	private OnRefreshListener headerRefreshListener;
	private final int touchSlop;
	private final int refreshDistance;
	private float downY;
	private boolean dragging;
	private boolean refreshing;

	public NewPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, for example 120 px at density 2.0. The finger must travel further than
		// this to refresh.
		refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnHeaderRefreshListener(OnRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	/** 刷新结束, 列表回到原位 */
	public void onRefreshComplete() {
		refreshing = false;
		dragging = false;
		scrollTo(0, 0);
	}

	/** 包着的列表是否已在顶部 */
	private boolean isContentAtTop() {
		if (getChildCount() == 0) {
			return true;
		}
		// The last child is taken as the scrolling content.
		View content = getChildAt(getChildCount() - 1);
		return !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, touches pass through to the content until onRefreshComplete is called.
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop && isContentAtTop()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		float distance = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging || (distance > touchSlop && isContentAtTop())) {
				dragging = true;
				// Content moves half the finger distance. A 150 px pull shows a 75 px offset but
				// still passes a 120 px threshold, since the raw distance is compared.
				scrollTo(0, -(int) Math.max(0, distance / 2));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean pulled = dragging && distance > refreshDistance
					&& ev.getAction() == MotionEvent.ACTION_UP;
			dragging = false;
			if (pulled && headerRefreshListener != null) {
				refreshing = true;
				// The view stays pulled down until the listener calls onRefreshComplete.
				headerRefreshListener.onRefresh(this);
			} else {
				scrollTo(0, 0);
			}
			return true;
		default:
			return true;
		}
	}
}
