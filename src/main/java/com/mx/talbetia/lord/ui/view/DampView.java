package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 个人中心的滚动视图：在顶部继续下拉时拉伸头部，松手后回弹
 */
public class DampView extends ScrollView {

	private View header;
	private int headerHeight = 0;
	private float startY;

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置可拉伸的头部
	 */
	public void setView(View header) {
		this.header = header;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// startY is also taken here because the ScrollView may intercept the drag before
			// onTouchEvent ever sees ACTION_DOWN.
			startY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header == null) {
			return super.onTouchEvent(ev);
		}
		if (headerHeight == 0) {
			// The resting height is captured at the first touch and then kept. Stretched heights
			// never replace it because it is only read while 0.
			headerHeight = header.getHeight();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float distance = ev.getY() - startY;
			// Stretches only when already at the top and pulling down. A header that still
			// measures 0 is left alone.
			if (getScrollY() == 0 && distance > 0 && headerHeight > 0) {
				// 阻尼：头部只拉伸下拉距离的一半
				setHeaderHeight(headerHeight + (int) (distance / 2));
				// Returning true keeps the ScrollView from also scrolling on this move.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: a 200 px header pulled 120 px shows 260 px, and release sets it back to 200
			// px.
			if (headerHeight > 0 && header.getHeight() != headerHeight) {
				setHeaderHeight(headerHeight);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
	}
}
