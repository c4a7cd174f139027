/*
 * Turns raw MotionEvents into drag, fling and scale callbacks on one OnGestureListener. create
 * always builds a ScaleDetector, which stacks three stages on each event: the platform
 * ScaleGestureDetector reports pinches through ScaleGestureListener, MultiTouchDetector chooses
 * which pointer drives dragging, and SingleTouchDetector measures that pointer against the touch
 * slop, reports drags and, on release, a fling when fast enough. The listener field is shared by
 * all stages and is read on the first drag or scale, so it must be assigned before any event is
 * delivered.
 */
package com.mx.talbetia.lord.common.util.imageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 用于识别拖拽、抛掷和缩放手势。
 */
public abstract class VersionedGestureDetector {

    /**
     * The detector is built before listener is assigned, so callbacks can only work after this
     * method returns.
     */
    public static VersionedGestureDetector create(Context context,
            OnGestureListener listener) {
        VersionedGestureDetector detector = new ScaleDetector(context);
        detector.listener = listener;
        return detector;
    }

        static final String TAG = "VersionedGestureDetector";
        /**
         * Read by every subclass and by ScaleGestureListener through owner.listener; it is null
         * until create assigns it.
         */
        OnGestureListener listener;

        public abstract boolean onTouchEvent(MotionEvent event);

        /**
         * 返回缩放的状态。
         */
        public abstract boolean isInProgress();

        /**
         * 使用单个点拖拽图片的处理类。
         */
        private static class SingleTouchDetector extends VersionedGestureDetector {

            /**
             * Obtained on each ACTION_DOWN and recycled and nulled on UP or CANCEL; the null
             * checks cover events that arrive without a preceding DOWN.
             */
            private VelocityTracker velocityTracker;
            /**
             * Becomes true once movement reaches touchSlop and is not rechecked until the next
             * DOWN resets it.
             */
            private boolean isDragging;

            final float minFlingVelocity;
            final float touchSlop;
            /**
             * Position of the DOWN or of the last reported drag; drag deltas are measured from
             * here.
             */
            float lastX;
            float lastY;

            public SingleTouchDetector(Context context) {
                ViewConfiguration configuration = ViewConfiguration.get(context);
                // Both values come scaled to screen density, in pixels per second and pixels,
                // matching the units used below.
                minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
                touchSlop = configuration.getScaledTouchSlop();
            }

            @Override
            public boolean isInProgress() {
                // Single-pointer handling never scales.
                return false;
            }

            /**
             * MultiTouchDetector overrides these two to follow the active pointer instead of the
             * first one.
             */
            float getPrimaryX(MotionEvent e) {
                return e.getX();
            }

            float getPrimaryY(MotionEvent e) {
                return e.getY();
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);

                        lastX = getPrimaryX(event);
                        lastY = getPrimaryY(event);

                        isDragging = false;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float x = getPrimaryX(event);
                        float y = getPrimaryY(event);
                        // Until dragging starts lastX and lastY stay at the DOWN point, so slop is
                        // measured cumulatively: with touchSlop 8, moving 3 px then 6 more px
                        // right gives dx 3 (no drag), then dx 9, which starts dragging and reports
                        // onDrag(9, 0), slop distance included.
                        float dx = x - lastX;
                        float dy = y - lastY;

                        if (!isDragging) {
                            isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                        }

                        if (isDragging) {
                            listener.onDrag(dx, dy);
                            lastX = x;
                            lastY = y;

                            // Only DOWN and moves made while dragging go into the tracker, so the
                            // fling velocity reflects the drag itself.
                            if (velocityTracker != null) {
                                velocityTracker.addMovement(event);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (isDragging) {
                            if (velocityTracker != null) {
                                lastX = getPrimaryX(event);
                                lastY = getPrimaryY(event);

                                velocityTracker.addMovement(event);
                                // Units of 1000 give pixels per second, the same unit as
                                // minFlingVelocity.
                                velocityTracker.computeCurrentVelocity(1000);

                                float vX = velocityTracker.getXVelocity();
                                float vY = velocityTracker.getYVelocity();

                                // The faster axis decides: with minFlingVelocity 50, vX -30 and vY
                                // 120 give max 120, so onFling is called with velocities 30 and
                                // -120.
                                if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                                    listener.onFling(lastX, lastY, -vX, -vY);
                                }
                            }
                        }

                        // Recycled whether or not a fling fired, so every DOWN's tracker is
                        // returned to the pool.
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                        break;
                    }
                }
                // Always consumes the event so the view keeps receiving the rest of the gesture.
                return true;
            }
        }

        /**
         * 使用多点支持的手势处理类
         */
        @TargetApi(Build.VERSION_CODES.ECLAIR)
        private static class MultiTouchDetector extends SingleTouchDetector {

            /**
             * activePointerId follows one finger across events; activePointerIndex is recomputed
             * on every event because indices shift as fingers go down and up.
             */
            private static final int INVALID_POINTER_ID = -1;
            private int activePointerId = INVALID_POINTER_ID;
            private int activePointerIndex = 0;

            public MultiTouchDetector(Context context) {
                super(context);
            }

            @Override
            float getPrimaryX(MotionEvent event) {
                // Falls back to the first pointer, for example when findPointerIndex gave -1 and
                // getX throws.
                try {
                    return event.getX(activePointerIndex);
                } catch (Exception e) {
                    return event.getX();
                }
            }

            @Override
            float getPrimaryY(MotionEvent event) {
                try {
                    return event.getY(activePointerIndex);
                } catch (Exception e) {
                    return event.getY();
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Masking strips the pointer-index bits so a POINTER_UP of any finger matches its
                // case.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        activePointerId = event.getPointerId(0);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        activePointerId = INVALID_POINTER_ID;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Pulls the index of the finger that lifted out of the action bits.
                        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) 
                        		>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        int pointerId = event.getPointerId(pointerIndex);
                        if (pointerId == activePointerId) {
                            // If the active finger lifts, the other of the first two pointers
                            // takes over (index 0 lifting hands over to index 1) and lastX and
                            // lastY jump to it, so the next drag delta does not leap across the
                            // screen.
                            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                            activePointerId = event.getPointerId(newPointerIndex);
                            lastX = event.getX(newPointerIndex);
                            lastY = event.getY(newPointerIndex);
                        }
                        break;
                }
                // Must run before super, because getPrimaryX and getPrimaryY read this index; with
                // no active pointer it looks up pointer id 0.
                activePointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
                // The base switch uses the unmasked action, so pointer down and up events match
                // none of its cases and only the bookkeeping above applies.
                return super.onTouchEvent(event);
            }
        }

        /**
         * 用于处理缩放和拖拽多点触屏
         */
        @TargetApi(Build.VERSION_CODES.FROYO)
        static class ScaleDetector extends MultiTouchDetector {
            /**
             * Passes this so scale callbacks reach the same listener as drags; the detector itself
             * is built in the constructor after super.
             */
            private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureListener(this);
            private final ScaleGestureDetector scaleDetector;

            public ScaleDetector(Context context) {
                super(context);

                scaleDetector = new ScaleGestureDetector(context, scaleListener);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Every event reaches the scale detector first and then drag handling, so a pinch
                // can report both scale and drag callbacks.
                scaleDetector.onTouchEvent(event);
                return super.onTouchEvent(event);
            }

            @Override
            public boolean isInProgress() {
                return scaleDetector.isInProgress();
            }
        }

        /**
         * 用于图片手势识别监听器。
         */
        public interface OnGestureListener {
            /**
             * on拖拽时回调
             * @param dx 本次在x轴上拖动的距离
             * @param dy 本次在y轴上拖动的距离
             */
            public void onDrag(float dx, float dy);

            /**
             * on抛时回调
             * @param startX 抬起手指时的x轴位置
             * @param startY 抬起手指时的y轴位置
             * @param velocityX 拖拽结束时x轴速度的相反数
             * @param velocityY 拖拽结束时y轴速度的相反数
             */
            public void onFling(float startX, float startY, float velocityX,
                                float velocityY);

            /**
             * 缩放时调用此方法
             * @param scaleFactor x和y轴缩放的比例
             * @param focusX 缩放时x轴坐标
             * @param focusY 缩放时y轴的坐标
             */
            public void onScale(float scaleFactor, float focusX, float focusY);
        }
    }
