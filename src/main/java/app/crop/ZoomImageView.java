/*
 * Turns touches on an image view into pinch zoom, double-tap zoom, panning and flings, and reports
 * taps, long presses and downward dismiss flings to the inherited listener. Each event first sets
 * whether the parent may intercept it. It then goes to the scale detector, and to the gesture
 * detector only while no pinch is running. The handlers share two flags: interacting is set by a
 * pinch and cleared on up or cancel, and zoomLocked allows panning even at minimum scale.
 */
package app.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ZoomImageView extends BaseImageView {

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * When true, scrolling pans even at minimum scale, and a downward fling never dismisses.
     */
    public boolean zoomLocked = false;
    /**
     * Set during a pinch and cleared when the gesture ends, so a long press after a pinch in the
     * same gesture is not reported.
     */
    public boolean interacting = false;

    public ZoomImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initDetectors(context);
    }

    public ZoomImageView(final Context context) {
        super(context);
        initDetectors(context);
    }

    public void initDetectors(final Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleHandler());
        gestureDetector = new GestureDetector(context, new GestureHandler());
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        try {
            if (parent != null) {
                // Once a finger moves, the parent may not take the gesture; on lift or cancel it
                // may again, and the pinch flag is reset.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        parent.requestDisallowInterceptTouchEvent(false);
                        interacting = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        parent.requestDisallowInterceptTouchEvent(false);
                        interacting = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        parent.requestDisallowInterceptTouchEvent(true);
                        break;
                }
            }
            // With no image there is nothing to zoom, so any touch counts as a tap; returning
            // false on the down event means the view gets no further events of that gesture.
            if (image == null) {
                listener.onSingleTap();
                return false;
            } else {
                scaleDetector.onTouchEvent(event);
                // Skipping the gesture detector during a pinch keeps two-finger movement from also
                // being read as a scroll or fling.
                if (!scaleDetector.isInProgress()) {
                    gestureDetector.onTouchEvent(event);
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public class ScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(final ScaleGestureDetector detector) {
            if ((detector == null) || !detector.isInProgress()) {
                return false;
            }
            try {
                // The new scale is clamped between 1.0 and the maximum: scale 2.0 with factor 1.5
                // gives 3.0, which is capped to 2.5 if that is the maximum, and factor 0.4 gives
                // 0.8, which is raised to 1.0.
                final float scale = getScale() * detector.getScaleFactor();
                final float scaleFactor = Math.min(getMaxScale(), Math.max(scale, 1.0f));
                scaleAround(scaleFactor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                interacting = true;

            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(final MotionEvent event) {
            // Double tap toggles the zoom: any scale other than the minimum snaps back to it; at
            // the minimum it animates to three times the minimum around the tap, for example from
            // 1.0 to 3.0.
            if (getScale() != getMinScale()) {
                zoomTo(getMinScale());

            } else {
                animateZoomTo((getMinScale() * 3), event.getX(), event.getY(), 200);
            }

            return true;
        }

        @Override
        @SuppressLint("LongLogTag")
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            if ((e1 != null) && (e2 != null) && (e1.getPointerCount() <= 1) && (e2.getPointerCount() <= 1)) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The branches are tried in the order left, right, up, down, and each needs over
                // 100 px of travel and over 200 px/s on its axis. Only the downward branch acts,
                // so a diagonal fling that also qualifies as leftward, rightward or upward never
                // dismisses.
                if (((e1.getX() - e2.getX()) > 100) && (Math.abs(velocityX) > 200)) {
                } else if (((e2.getX() - e1.getX()) > 100) && (Math.abs(velocityX) > 200)) {
                } else if (((e1.getY() - e2.getY()) > 100) && (Math.abs(velocityY) > 200)) {
                } else if (((e2.getY() - e1.getY()) > 100) && (Math.abs(velocityY) > 200)) {
                    // Dismissal needs the zoom unlocked and the image at or below minimum scale;
                    // otherwise the fling falls through to panning.
                    if (!zoomLocked && getScale() <= getMinScale()) {
                        listener.onFlingDismiss();
                        return true;
                    }
                }
                try {
                    final float diffX = e2.getX() - e1.getX();
                    final float diffY = e2.getY() - e1.getY();
                    // A fast fling, over 800 px/s on either axis, pans by half the finger travel,
                    // so a drag of 400 by -200 pans 200 by -100.
                    if ((Math.abs(velocityX) > 800) || (Math.abs(velocityY) > 800)) {
                        animatePan(diffX / 2, diffY / 2, 300);
                        invalidate();
                    }
                } catch (final java.lang.NullPointerException ignored) {
                } catch (final IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return super.onFling(e1, e2, velocityX, velocityY);

            } else {
                return false;
            }
        }

        @Override
        public void onLongPress(final MotionEvent event) {
            // Long press is reported only if no pinch took place earlier in this gesture.
            if ((listener != null) && !interacting) {
                listener.onLongPress();
            }
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            try {
                if (((e1 != null) && (e1.getPointerCount() > 1)) || ((e2 != null) && (e2.getPointerCount() > 1))) {
                    return false;
                }
                if ((scaleDetector != null) && scaleDetector.isInProgress()) {
                    return false;
                }
                // Panning happens only when the image is zoomed in or the zoom is locked; at
                // minimum scale the parent may intercept, so the scroll can go to an enclosing
                // container.
                if (zoomLocked || (getScale() > getMinScale())) {
                    prepareTranslate();
                    panBy(-distanceX, -distanceY);
                    boolean touchOverridden = false;
                    try {
                        if (imageMatrix != null) {
                            // The edge test reads the matrix after panBy. distanceX at or below
                            // zero means the finger moves right, so a zero left translation marks
                            // the left edge, and a right remainder equal to the scaled image width
                            // while moving left marks the right edge. Otherwise the parent is kept
                            // from intercepting.
                            final float leftX = getMatrixValue(imageMatrix, Matrix.MTRANS_X);
                            final float rightSide = getWidth() - leftX;

                            // At the left or right edge: let the parent take over the scroll
                            if (((leftX == 0) && (distanceX <= 0))
                                    || ((rightSide == (image.getWidth() * getMatrixValue(imageMatrix, Matrix.MSCALE_X))) && (distanceX >= 0))) {

                                touchOverridden = true;
                            }
                        }
                    } catch (final IllegalArgumentException e) {
                        touchOverridden = false;
                        e.printStackTrace();
                    }
                    if (touchOverridden) {
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    adjustBounds(true, true, false);
                } else {

                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                }

            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent event) {
            // With a listener set, the tap goes to it and false is returned; without one, the
            // default handler's result is returned.
            if (listener != null) {
                listener.onSingleTap();
                return false;
            } else {
                return super.onSingleTapConfirmed(event);
            }
        }
    }
}
