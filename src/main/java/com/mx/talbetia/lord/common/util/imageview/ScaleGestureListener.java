/*
 * Adapts the platform ScaleGestureDetector callbacks to the owning ScaleDetector's
 * OnGestureListener, passing each step's scale factor and focus point on and logging them.
 * onScaleBegin returns true so the detector keeps reporting the gesture, and owner.listener must
 * be set before touches arrive, which create() does.
 */
package com.mx.talbetia.lord.common.util.imageview;

import android.util.Log;
import android.view.ScaleGestureDetector;

/**
 * 用于在图片放大和缩小之间实现手势识别处理事件。
 */
class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
	
	final VersionedGestureDetector.ScaleDetector owner;
	
	ScaleGestureListener(VersionedGestureDetector.ScaleDetector owner){
		this.owner = owner;
	}

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        owner.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        Log.i("onScale", "detector.getScaleFactor()" + detector.getScaleFactor()
                + "\ndetector.getFocusX()" + detector.getFocusX()
                + "\ndetector.getFocusY()" + detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // 不需要实现
    }
}
