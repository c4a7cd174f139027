package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.LocalImageUtil;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.order.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页的推广大门：显示缓存的广告图，用户向上拉开后隐藏
 */
public class PullDoorView extends RelativeLayout {

	private Scroller scroller;
	private float downY;
	// 已拉开，滚动结束后隐藏
	private boolean opened = false;

	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		setClickable(true);
		// Runs in the constructor, so the ad image is read and decoded once, when the view is
		// created.
		showCachedAd(context);
	}

	/**
	 * 取广告缓存数据中第一张已缓存到本地的图片作为背景
	 */
	private void showCachedAd(Context context) {
		String json = PreferenceManager.getInstance().getPreferences().getString(AppConfig.AD_KEY, "");
		if (json == null || json.length() == 0) {
			return;
		}
		HashMap<String, Object> adMap = JsonUtil.fromJson(json, new PullDoorMapToken(this));
		// A missing map or a non-list result leaves the default background.
		if (adMap == null || !(adMap.get("result") instanceof ArrayList)) {
			return;
		}
		for (Object ad : (ArrayList<?>) adMap.get("result")) {
			// Entries without a picture, a local file or a decodable bitmap are skipped, and the
			// first one that decodes is used.
			Object picture = ((LinkedTreeMap<?, ?>) ad).get("picture");
			File file = picture == null ? null : LocalImageUtil.findLocalImage(picture.toString(), context);
			Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
				return;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 只能向上拉
			int distance = (int) (downY - event.getY());
			// Downward drags clamp to 0, so the door never moves below its starting place.
			scrollTo(0, Math.max(distance, 0));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int scrollY = getScrollY();
			// Example at height 900: a release past 300 slides the remaining 900 - scrollY in 500
			// ms, otherwise it returns to 0 in 300 ms.
			if (scrollY > getHeight() / 3) {
				// 拉过三分之一：继续滑开
				opened = true;
				scroller.startScroll(0, scrollY, 0, getHeight() - scrollY, 500);
			} else {
				// 回弹
				scroller.startScroll(0, scrollY, 0, -scrollY, 300);
			}
			invalidate();
			break;
		default:
			break;
		}
		super.onTouchEvent(event);
		// Always true, so the door receives the whole gesture.
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (opened) {
			// Hidden only after the opening scroll has finished. opened is reset so this happens
			// once.
			opened = false;
			setVisibility(View.GONE);
		}
	}
}
