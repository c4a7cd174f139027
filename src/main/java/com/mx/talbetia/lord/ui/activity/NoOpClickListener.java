/*
 * Click listener that does nothing; attaching it makes a view clickable, so taps on pager items
 * are absorbed without any action.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

/**
 * item没有点击事件
 */
class NoOpClickListener implements View.OnClickListener {

    final ImagePagerActivity.ImagePagerAdapter owner;

    NoOpClickListener(ImagePagerActivity.ImagePagerAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

    }
}
