/*
 * Routes touches on one ImageView into two detectors: a GestureDetector for long press, double tap
 * and single tap, and a VersionedGestureDetector that calls back onDrag and onScale. Each gesture
 * edits suppMatrix. checkMatrixBounds then shifts it so the image is centered or shows no empty
 * edge, and the combined draw matrix goes to the view and the matrix change listener. Layout
 * passes, scale type changes and zoom toggles rebuild baseMatrix and drop user zoom. After
 * cleanup, methods that need the view return early or give null.
 */
package com.mx.talbetia.lord.common.util.imageview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * 给 ImageView 加上双指缩放、拖动和双击放大: 基础矩阵把图片按 scaleType 放进控件,
 * 附加矩阵记录用户的缩放和平移, 两者相乘后交给 ImageView 显示。
 */
public class PhotoViewAttacher implements IPhotoView, View.OnTouchListener,
		VersionedGestureDetector.OnGestureListener, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * The defaults must keep min < mid < max, the order checkZoomLevels enforces.
	 */
	public static final float DEFAULT_MAX_SCALE = 3.0f;
	public static final float DEFAULT_MID_SCALE = 1.75f;
	public static final float DEFAULT_MIN_SCALE = 1.0f;

	/** 矩阵变化时回调, 参数为图片当前的显示区域 */
	public interface OnMatrixChangeListener {
		void onMatrixChanged(RectF rect);
	}

	/** 点到图片上时回调, x、y 为图片内的相对位置(0~1) */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	/** 点到控件上时回调, x、y 为控件内的坐标 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private ImageView imageView;
	private ViewTreeObserver viewTreeObserver;
	private VersionedGestureDetector scaleDragDetector;
	private GestureDetector gestureDetector;

	private float minScale = DEFAULT_MIN_SCALE;
	private float midScale = DEFAULT_MID_SCALE;
	private float maxScale = DEFAULT_MAX_SCALE;

	/**
	 * When true, onDrag hands the touch back to the parent once the image is at an edge.
	 */
	private boolean allowParentInterceptOnEdge = true;
	private boolean zoomEnabled;
	/**
	 * Never MATRIX, because setScaleType refuses that value.
	 */
	private ScaleType scaleType = ScaleType.FIT_CENTER;

	/**
	 * baseMatrix is written only by updateBaseMatrix. suppMatrix is reset whenever baseMatrix is
	 * rebuilt. drawMatrix is scratch space recomputed by getDrawMatrix.
	 */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Reused on every call, so getDisplayRect hands out the same RectF object each time; a caller
	 * must copy it to keep a value.
	 */
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	private OnMatrixChangeListener matrixChangeListener;
	private OnPhotoTapListener photoTapListener;
	private OnViewTapListener viewTapListener;
	private View.OnLongClickListener longClickListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		viewTreeObserver = imageView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(this);
		// The ImageView draws with setImageMatrix only in MATRIX scale type.
		if (!(imageView instanceof PhotoView)) {
			imageView.setScaleType(ScaleType.MATRIX);
		}
		scaleDragDetector = VersionedGestureDetector.create(imageView.getContext(), this);
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				if (longClickListener != null) {
					longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
				}
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// 双击依次放大到中等、最大, 再回到最小
				float scale = getScale();
				if (scale < midScale) {
					setScale(midScale, e.getX(), e.getY());
				} else if (scale < maxScale) {
					setScale(maxScale, e.getX(), e.getY());
				} else {
					setScale(minScale, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF rect = getDisplayRect();
				// Example: with rect.left 0 and width 200, a tap at x 50 reports 0.25. Taps
				// outside the image go to the view tap listener and return false.
				if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
							(e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
					return true;
				}
				if (viewTapListener != null) {
					viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
				}
				return false;
			}
		});
		// This runs update; if the view has no size yet, updateBaseMatrix returns early and
		// onGlobalLayout builds the base matrix later.
		setZoomable(true);
	}

	/** 控件不再使用时释放监听 */
	public final void cleanup() {
		// A dead ViewTreeObserver throws if a listener is removed from it, hence the isAlive
		// check.
		if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
			viewTreeObserver.removeOnGlobalLayoutListener(this);
		}
		viewTreeObserver = null;
		matrixChangeListener = null;
		photoTapListener = null;
		viewTapListener = null;
		imageView = null;
	}

	public final RectF getDisplayRect() {
		// This runs checkMatrixBounds first, which may shift suppMatrix; the view is not given the
		// new matrix here.
		checkMatrixBounds();
		return getDisplayRect(getDrawMatrix());
	}

	public float getMinScale() {
		return minScale;
	}

	public float getMidScale() {
		return midScale;
	}

	public float getMaxScale() {
		return maxScale;
	}

	/**
	 * Reads the x scale of suppMatrix only, so 1.0 means the base fit. One value is enough because
	 * every scale applied to suppMatrix is uniform.
	 */
	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	public final ScaleType getScaleType() {
		return scaleType;
	}

	public final boolean isZoomable() {
		return zoomEnabled;
	}

	public void setAllowParentInterceptOnEdge(boolean allow) {
		allowParentInterceptOnEdge = allow;
	}

	/**
	 * Each scale setter checks its new value against the other two current values. Example: with
	 * mid at 1.75, setMinScale(2) throws. To raise all three levels, set max first, then mid, then
	 * min.
	 */
	public void setMinScale(float minScale) {
		checkZoomLevels(minScale, midScale, maxScale);
		this.minScale = minScale;
	}

	public void setMidScale(float midScale) {
		checkZoomLevels(minScale, midScale, maxScale);
		this.midScale = midScale;
	}

	public void setMaxScale(float maxScale) {
		checkZoomLevels(minScale, midScale, maxScale);
		this.maxScale = maxScale;
	}

	public final void setOnLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	public final void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
		matrixChangeListener = listener;
	}

	public final void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public final void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	/**
	 * setScale replaces suppMatrix, dropping any earlier pan; the focal point stays fixed on
	 * screen. Values outside the min to max range are ignored without error.
	 */
	public void setScale(float scale, float focalX, float focalY) {
		if (imageView == null) {
			return;
		}
		if (scale < minScale || scale > maxScale) {
			return;
		}
		suppMatrix.setScale(scale, scale, focalX, focalY);
		checkAndDisplayMatrix();
	}

	public final void setScaleType(ScaleType scaleType) {
		// MATRIX 由本类自己管理, 不作为显示方式
		if (scaleType == null || scaleType == ScaleType.MATRIX || scaleType == this.scaleType) {
			return;
		}
		this.scaleType = scaleType;
		update();
	}

	public final void setZoomable(boolean zoomable) {
		zoomEnabled = zoomable;
		update();
	}

	/** 图片或控件大小变化后重新计算基础矩阵 */
	public final void update() {
		if (imageView == null) {
			return;
		}
		if (zoomEnabled) {
			updateBaseMatrix(imageView.getDrawable());
		} else {
			// With zoom off, user changes are cleared and only the last built baseMatrix is shown.
			suppMatrix.reset();
			setImageViewMatrix(getDrawMatrix());
			checkMatrixBounds();
		}
	}

	// ---- 手势 ----

	public final boolean onTouch(View v, MotionEvent ev) {
		// Returning false lets the view's normal touch handling run.
		if (!zoomEnabled || imageView == null || imageView.getDrawable() == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			ViewParent parent = v.getParent();
			if (parent != null) {
				// The parent may not intercept from the first touch on; onDrag can give control
				// back at an image edge.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// 缩得比最小还小时, 回到最小比例
			if (getScale() < minScale) {
				RectF rect = getDisplayRect();
				if (rect != null) {
					setScale(minScale, rect.centerX(), rect.centerY());
				}
			}
			break;
		}
		default:
			break;
		}
		// Both detectors see every event, and returning true keeps the rest of the gesture coming
		// to this listener.
		gestureDetector.onTouchEvent(ev);
		scaleDragDetector.onTouchEvent(ev);
		return true;
	}

	public final void onDrag(float dx, float dy) {
		// Drags are ignored while a pinch is in progress.
		if (imageView == null || scaleDragDetector.isInProgress()) {
			return;
		}
		// The pan is applied first; checkMatrixBounds then pulls back any part that would open an
		// empty edge.
		suppMatrix.postTranslate(dx, dy);
		checkAndDisplayMatrix();

		// 拖到图片边缘时把事件让给父控件(如 ViewPager 翻页)
		if (allowParentInterceptOnEdge && !scaleDragDetector.isInProgress()) {
			RectF rect = getDisplayRect();
			int viewWidth = imageView.getWidth();
			// Example: view width 500, image from 0 to 800, dx 3 gives atLeft, so the parent may
			// take over. A move under one pixel does not count as pushing against the edge, and an
			// image no wider than the view always hands over.
			boolean atLeft = rect != null && rect.left >= 0 && dx >= 1f;
			boolean atRight = rect != null && rect.right <= viewWidth && dx <= -1f;
			if (rect == null || rect.width() <= viewWidth || atLeft || atRight) {
				ViewParent parent = imageView.getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
			}
		}
	}

	/**
	 * Flings do nothing.
	 */
	public final void onFling(float startX, float startY, float velocityX, float velocityY) {
	}

	public final void onScale(float scaleFactor, float focusX, float focusY) {
		// Growth is allowed while the scale is under max and shrinking is always allowed. Example:
		// at 2.9 a factor of 1.1 is applied and gives about 3.19; at 3.2 a factor of 1.1 is
		// ignored, but 0.9 is applied.
		if (getScale() < maxScale || scaleFactor < 1f) {
			suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			checkAndDisplayMatrix();
		}
	}

	public final void onGlobalLayout() {
		// updateBaseMatrix resets suppMatrix, so every layout pass drops the user's zoom and pan.
		if (imageView != null && zoomEnabled) {
			updateBaseMatrix(imageView.getDrawable());
		}
	}

	// ---- 矩阵 ----

	protected Matrix getDrawMatrix() {
		// postConcat applies the user matrix after the base fit, so user zoom and pan work in view
		// coordinates.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	private void checkAndDisplayMatrix() {
		checkMatrixBounds();
		setImageViewMatrix(getDrawMatrix());
	}

	/** 图片小于控件时居中, 大于控件时不留空边 */
	private void checkMatrixBounds() {
		if (imageView == null) {
			return;
		}
		RectF rect = getDisplayRect(getDrawMatrix());
		if (rect == null) {
			return;
		}
		float height = rect.height(), width = rect.width();
		float deltaX = 0, deltaY = 0;

		int viewHeight = imageView.getHeight();
		if (height <= viewHeight) {
			// Example: view height 1000, image height 600 with top at 100 gives deltaY 100, moving
			// the top to 200 so the image is centered.
			deltaY = (viewHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			// Example: for an image taller than the view whose top sits at 50, deltaY is -50,
			// closing the gap above it.
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			// Example: image height 1200 with bottom at 900 in a 1000-high view gives deltaY 100.
			deltaY = viewHeight - rect.bottom;
		}

		int viewWidth = imageView.getWidth();
		if (width <= viewWidth) {
			deltaX = (viewWidth - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}
		// Only suppMatrix changes here; the view sees the result the next time setImageViewMatrix
		// is called.
		suppMatrix.postTranslate(deltaX, deltaY);
	}

	private RectF getDisplayRect(Matrix matrix) {
		if (imageView == null) {
			return null;
		}
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		// Maps the drawable's intrinsic bounds through the matrix into the shared displayRect.
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(displayRect);
		return displayRect;
	}

	private void setImageViewMatrix(Matrix matrix) {
		if (imageView == null) {
			return;
		}
		imageView.setImageMatrix(matrix);
		if (matrixChangeListener != null) {
			RectF rect = getDisplayRect(matrix);
			if (rect != null) {
				// The listener receives the shared rect, which later calls overwrite.
				matrixChangeListener.onMatrixChanged(rect);
			}
		}
	}

	/** 按 scaleType 把图片放进控件, 并清掉用户的缩放 */
	private void updateBaseMatrix(Drawable d) {
		if (imageView == null || d == null) {
			return;
		}
		float viewWidth = imageView.getWidth();
		float viewHeight = imageView.getHeight();
		int drawableWidth = d.getIntrinsicWidth();
		int drawableHeight = d.getIntrinsicHeight();
		// A view with no size yet, or a drawable that reports no intrinsic size (-1), skips the
		// rebuild; onGlobalLayout tries again later.
		if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
			return;
		}
		baseMatrix.reset();
		float widthScale = viewWidth / drawableWidth;
		float heightScale = viewHeight / drawableHeight;

		if (scaleType == ScaleType.CENTER) {
			// Example: a 200x100 drawable in a 400x400 view is moved by (100, 150) with no
			// scaling.
			baseMatrix.postTranslate((viewWidth - drawableWidth) / 2F, (viewHeight - drawableHeight) / 2F);
		} else if (scaleType == ScaleType.CENTER_CROP) {
			// Example: a 200x200 drawable in a 400x300 view gets scales 2 and 1.5; the larger, 2,
			// gives 400x400, then a move of (0, -50).
			float scale = Math.max(widthScale, heightScale);
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);
		} else if (scaleType == ScaleType.CENTER_INSIDE) {
			// The cap at 1 means the image is never enlarged. Example: an 800x400 drawable in a
			// 400x400 view gets scale 0.5, giving 400x200, then a move of (0, 100).
			float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);
		} else {
			RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			Matrix.ScaleToFit fit;
			if (scaleType == ScaleType.FIT_START) {
				fit = Matrix.ScaleToFit.START;
			} else if (scaleType == ScaleType.FIT_END) {
				fit = Matrix.ScaleToFit.END;
			} else if (scaleType == ScaleType.FIT_XY) {
				fit = Matrix.ScaleToFit.FILL;
			} else {
				// FIT_CENTER and any other remaining type use the centered fit.
				fit = Matrix.ScaleToFit.CENTER;
			}
			baseMatrix.setRectToRect(src, dst, fit);
		}
		// User zoom is reset so the new base fit starts at scale 1.
		suppMatrix.reset();
		setImageViewMatrix(getDrawMatrix());
		checkMatrixBounds();
	}

	/**
	 * The order is strict and equal levels are rejected, so (1, 1, 3) throws.
	 */
	private static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
		if (minZoom >= midZoom) {
			throw new IllegalArgumentException("MinZoom should be less than midZoom");
		} else if (midZoom >= maxZoom) {
			throw new IllegalArgumentException("MidZoom should be less than maxZoom");
		}
	}
}
