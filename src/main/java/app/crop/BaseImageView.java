package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An image view that shows its bitmap through a matrix: a base matrix fits the image into the view
 * (or over the crop frame that calculateCropRect gives), a zoom/pan matrix on top holds the user's
 * changes. Scales are those of the zoom/pan matrix, 1 being the fitted image.
 */
public class BaseImageView extends ImageView {

    public Bitmap image;
    public ZoomListener listener;
    // The parent whose touch interception the gestures switch; set on attach.
    public ViewParent parent;
    public boolean cropEnabled;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    // The matrix the image is drawn with (base then zoom/pan); null until an image is set.
    public Matrix imageMatrix;
    public final float[] matrixValues = new float[9];
    public Runnable pending;

    public BaseImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        parent = getParent();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && image != null) {
            fitBase(calculateCropRect());
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * The crop frame in view coordinates, or null when there is none.
     */
    public Rect calculateCropRect() {
        return null;
    }

    /**
     * Called after a new image is set.
     */
    public void onImageChanged() {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        applyBitmap(bm, null);
    }

    /**
     * Shows bm fitted into the view, or covering cropRect when given, with zoom and pan reset.
     */
    public void applyBitmap(Bitmap bm, Rect cropRect) {
        super.setImageBitmap(bm);
        image = bm;
        suppMatrix.reset();
        fitBase(cropRect);
        setImageMatrix(getImageViewMatrix());
        onImageChanged();
    }

    public void fitBase(Rect cropRect) {
        baseMatrix.reset();
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = image.getWidth();
        float h = image.getHeight();
        float scale;
        float cx;
        float cy;
        if (cropRect != null) {
            scale = Math.max(cropRect.width() / w, cropRect.height() / h);
            cx = cropRect.exactCenterX();
            cy = cropRect.exactCenterY();
        } else {
            scale = Math.min(getWidth() / w, getHeight() / h);
            cx = getWidth() / 2f;
            cy = getHeight() / 2f;
        }
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate(cx - w * scale / 2, cy - h * scale / 2);
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public Matrix getImageViewMatrix() {
        if (imageMatrix == null) {
            imageMatrix = new Matrix();
        }
        imageMatrix.set(baseMatrix);
        imageMatrix.postConcat(suppMatrix);
        return imageMatrix;
    }

    public float getMatrixValue(Matrix matrix, int which) {
        matrix.getValues(matrixValues);
        return matrixValues[which];
    }

    public float getScale() {
        return getMatrixValue(suppMatrix, Matrix.MSCALE_X);
    }

    public float getMinScale() {
        return 1f;
    }

    /**
     * Four times the larger of image/view per side, at least 3 (a double tap zooms to 3).
     */
    public float getMaxScale() {
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return 3f;
        }
        float fit = Math.max(image.getWidth() / (float) getWidth(), image.getHeight() / (float) getHeight());
        return Math.max(3f, fit * 4f);
    }

    public void scaleAround(float scale, float centerX, float centerY) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        adjustBounds(true, true, false);
    }

    public void zoomTo(float scale) {
        scaleAround(scale, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Zooms to scale around (centerX, centerY) over durationMs.
     */
    public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        prepareTranslate();
        final float from = getScale();
        final long start = SystemClock.uptimeMillis();
        pending = new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationMs);
                scaleAround(from + (scale - from) * t, centerX, centerY);
                if (t < 1f) {
                    post(this);
                }
            }
        };
        post(pending);
    }

    public void animateZoomTo(float scale, float centerX, float centerY, int durationMs) {
        zoomTo(scale, centerX, centerY, (float) durationMs);
    }

    /**
     * Moves the image by (dx, dy) over durationMs.
     */
    public void animateBy(final float dx, final float dy, final float durationMs) {
        prepareTranslate();
        final long start = SystemClock.uptimeMillis();
        pending = new Runnable() {
            float doneX;
            float doneY;

            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationMs);
                panBy(dx * t - doneX, dy * t - doneY);
                doneX = dx * t;
                doneY = dy * t;
                if (t < 1f) {
                    post(this);
                } else {
                    adjustBounds(true, true, false);
                }
            }
        };
        post(pending);
    }

    public void animatePan(float dx, float dy, int durationMs) {
        animateBy(dx, dy, (float) durationMs);
    }

    /**
     * Stops a running zoom or pan animation before the image is moved by hand.
     */
    public void prepareTranslate() {
        if (pending != null) {
            removeCallbacks(pending);
            pending = null;
        }
    }

    public void translateBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    public void panBy(float dx, float dy) {
        translateBy(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    public void adjustBounds(boolean vertical, boolean horizontal, boolean animate) {
        translateIntoView(vertical, horizontal, animate);
    }

    /**
     * Centres the image on an axis where it is smaller than the view, else closes a gap at an edge.
     */
    public void translateIntoView(boolean vertical, boolean horizontal, boolean animate) {
        if (image == null) {
            return;
        }
        float[] corners = {0, 0, image.getWidth(), image.getHeight()};
        getImageViewMatrix().mapPoints(corners);
        float dx = 0;
        float dy = 0;
        if (horizontal) {
            dx = shift(corners[0], corners[2], getWidth());
        }
        if (vertical) {
            dy = shift(corners[1], corners[3], getHeight());
        }
        if (animate) {
            animateBy(dx, dy, 200f);
        } else {
            panBy(dx, dy);
        }
    }

    public static float shift(float start, float end, int size) {
        if (end - start < size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    /**
     * Puts the image back over the crop frame after a move in crop mode.
     */
    public void applyCrop() {
        adjustBounds(true, true, false);
    }
}
