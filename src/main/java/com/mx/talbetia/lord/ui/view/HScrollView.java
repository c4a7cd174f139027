package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.mx.talbetia.lord.callback.HorizontalScrollListener;

/**
 * 把滚动变化通知给 HorizontalScrollListener 的横向滚动视图
 */
public class HScrollView extends HorizontalScrollView {

	private HorizontalScrollListener scrollListener;

	public HScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(HorizontalScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first. l and oldl are the new and old horizontal offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
