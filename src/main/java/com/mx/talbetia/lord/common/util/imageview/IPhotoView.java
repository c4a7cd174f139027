/*
 * Contract for a zoomable image view: scale limits and current scale, scale type, gesture
 * listeners and zooming about a focal point. PhotoView implements it by forwarding each call to a
 * PhotoViewAttacher, whose listener interfaces the setters take.
 */
package com.mx.talbetia.lord.common.util.imageview;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public interface IPhotoView {

	void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge);

	// 是否可以缩放
	boolean isZoomable();

	void setMinScale(float minScale);

	void setMidScale(float midScale);

	void setMaxScale(float maxScale);

	float getMinScale();

	float getMidScale();

	float getMaxScale();

	// 当前的比例
	float getScale();

	// 图片的显示方式
	ImageView.ScaleType getScaleType();

	void setOnLongClickListener(View.OnLongClickListener l);

	void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangeListener listener);

	void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener);

	void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener);

	void setScaleType(ImageView.ScaleType scaleType);

	void setZoomable(boolean zoomable);

	RectF getDisplayRect();

	void setScale(float scale, float focalX, float focalY);
}
