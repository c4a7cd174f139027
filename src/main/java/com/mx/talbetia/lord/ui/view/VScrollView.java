package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.mx.talbetia.lord.callback.VerticalScrollListener;

/**
 * 把滚动变化通知给 VerticalScrollListener 的纵向滚动视图
 */
public class VScrollView extends ScrollView {

	/**
	 * Null means no one is told; it can be set or cleared at any time.
	 */
	private VerticalScrollListener scrollListener;

	public VScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(VerticalScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first so the view's own scroll state is updated before the listener sees the
		// new top t and the old top oldt.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
