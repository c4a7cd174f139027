/*
 * Gives an ImageView pinch-zoom and tap handling by handing the gesture work to a
 * PhotoViewAttacher created in its constructor. The view's own scale type is forced to MATRIX so
 * the attacher's matrix decides how the image is drawn, while the scale type that callers set or
 * read belongs to the attacher. Each image setter calls the attacher's update after the image
 * changes, and detaching from the window runs the attacher's cleanup.
 */
package com.mx.talbetia.lord.common.util.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView implements IPhotoView {

	private final PhotoViewAttacher attacher;

	/**
	 * Holds a scale type set while the superclass constructor runs, before attacher exists;
	 * because it has no initializer, it keeps that value after super() returns.
	 */
	private ScaleType pendingScaleType;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public PhotoView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// Calls the superclass directly because this class's override would route the value to the
		// attacher; MATRIX lets the attacher's matrix position the image.
		super.setScaleType(ScaleType.MATRIX);
		attacher = new PhotoViewAttacher(this);

		if (null != pendingScaleType) {
			setScaleType(pendingScaleType);
			pendingScaleType = null;
		}
	}

	public boolean isZoomable() {
		return attacher.isZoomable();
	}

	public RectF getDisplayRect() {
		return attacher.getDisplayRect();
	}

	public float getMinScale() {
		return attacher.getMinScale();
	}

	public float getMidScale() {
		return attacher.getMidScale();
	}

	public float getMaxScale() {
		return attacher.getMaxScale();
	}

	public float getScale() {
		return attacher.getScale();
	}

	/**
	 * Returns the attacher's scale type, not the MATRIX this view actually uses.
	 */
	public ScaleType getScaleType() {
		return attacher.getScaleType();
	}

	public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
		attacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
	}

	public void setMinScale(float minScale) {
		attacher.setMinScale(minScale);
	}

	public void setMidScale(float midScale) {
		attacher.setMidScale(midScale);
	}

	public void setMaxScale(float maxScale) {
		attacher.setMaxScale(maxScale);
	}

	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// attacher is still null when the ImageView constructor sets an image from XML attributes,
		// so this check prevents a NullPointerException there.
		if (null != attacher) {
			attacher.update();
		}
	}

	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (null != attacher) {
			attacher.update();
		}
	}

	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (null != attacher) {
			attacher.update();
		}
	}

	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		if (null != attacher) {
			attacher.update();
		}
	}

	public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangeListener listener) {
		attacher.setOnMatrixChangeListener(listener);
	}

	public void setOnLongClickListener(View.OnLongClickListener l) {
		attacher.setOnLongClickListener(l);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		attacher.setOnPhotoTapListener(listener);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		attacher.setOnViewTapListener(listener);
	}

	public void setScaleType(ScaleType scaleType) {
		if (null != attacher) {
			attacher.setScaleType(scaleType);
		} else {
			pendingScaleType = scaleType;
		}
	}

	public void setZoomable(boolean zoomable) {
		attacher.setZoomable(zoomable);
	}

	public void setScale(float scale, float focalX, float focalY) {
		attacher.setScale(scale, focalX, focalY);
	}

	@Override
	protected void onDetachedFromWindow() {
		attacher.cleanup();
		super.onDetachedFromWindow();
	}

}
