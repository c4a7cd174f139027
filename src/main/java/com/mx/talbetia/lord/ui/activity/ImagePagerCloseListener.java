/*
 * Close button for the image pager: it plays a bounce on the back button at 0.75 scale and then
 * finishes the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * 图片浏览关闭按钮
 */

class ImagePagerCloseListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    ImagePagerCloseListener(ImagePagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.bounceView(activity.backButton, 0.75f);
        activity.finish();
    }
}
