/*
 * Sizes a product row's two cells once, just before the row is first drawn. It removes itself from
 * the observer, stores the left cell's measured width in the adapter, and sets both cells' heights
 * to that width or to 145dp in pixels, whichever is larger. The cells are therefore square unless
 * they are narrower than the minimum.
 */
package com.mx.talbetia.lord.adapter;

import android.util.TypedValue;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

/**
 * 商品RELATIVELAYSOUT监听事件
 */
class ProductPreDrawListener implements OnPreDrawListener {
    final GoodsListAdapter adapter;

    /**
     * Left and right cells of one row; only layout's width is measured, and layout2 gets the same
     * height.
     */
    private final RelativeLayout layout;
    private final RelativeLayout layout2;

    ProductPreDrawListener(GoodsListAdapter adapter, RelativeLayout layout, RelativeLayout layout2) {
        this.adapter = adapter;

        this.layout = layout;
        this.layout2 = layout2;
    }

    /**
     * Removing itself first means later pre-draw passes on this row view do not resize the cells
     * again.
     */
    @Override
    public boolean onPreDraw() {
        // 移除RELATIVELAYSOUT监听
        layout.getViewTreeObserver().removeOnPreDrawListener(this);

        // 取得RELATIVELAYSOUT宽度
        adapter.itemWidth = layout.getMeasuredWidth();

        // getMeasuredWidth already returns an int, so the added 0.5 is cut off by the cast and
        // itemWidthPx equals itemWidth.
        adapter.itemWidthPx = (int) (adapter.itemWidth + 0.5f);

        // 转换为PX
        int minItemSize =
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 145, adapter.context
                        .getResources().getDisplayMetrics()));

        LayoutParams params = (LayoutParams) layout.getLayoutParams();

        // At density 2, 145dp is 290px: a 250px-wide cell gets height 290, and a 360px-wide cell
        // gets 360.
        if (adapter.itemWidthPx < minItemSize) {
            params.height = minItemSize;
        } else {
            params.height = adapter.itemWidthPx;
        }

        layout.setLayoutParams(params);

        LayoutParams params2 = (LayoutParams) layout2.getLayoutParams();

        if (adapter.itemWidthPx < minItemSize) {
            params2.height = minItemSize;
        } else {
            params2.height = adapter.itemWidthPx;
        }
        layout2.setLayoutParams(params2);

        // Returning true lets the current draw go ahead with the new heights.
        return true;
    }
}
