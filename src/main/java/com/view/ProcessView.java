/*
 * Draws a fixed-size ring gauge. onMeasure makes it square from SIZE_DP and screen density, and
 * onDraw paints a faint full ring, then a colored arc for percent starting at the top, then the
 * whole-number percent in the middle. The public fields are read only in onDraw, so a change shows
 * on the next redraw.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Round memory gauge of the ads test panel: an arc for percent (0-100), red when effectRam is
 * set (with the alpha given by setColorRed), green otherwise, and the value in the middle.
 */
public class ProcessView extends View {

    private static final int SIZE_DP = 40;

    public double percent;
    public boolean effectRam;

    private int colorRed = Color.RED;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProcessView(Context context) {
        super(context);
    }

    public void setColorRed(int color) {
        colorRed = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; at density 2.0 the view is always 80 by 80 px.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width, and the oval is inset by it so the stroke stays
        // inside the view; width 80 gives stroke 8 and oval 8..72.
        float stroke = getWidth() / 10f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55000000);
        canvas.drawOval(oval, paint);
        paint.setColor(effectRam ? colorRed : Color.GREEN);
        // The sweep clamps percent to 0..100, so 150 draws a full ring and -5 draws nothing; -90
        // starts the arc at twelve o'clock.
        canvas.drawArc(oval, -90, (float) (360 * Math.max(0, Math.min(100, percent)) / 100), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 4f);
        // The text uses the unclamped percent, truncated, so 37.9 shows "37%". The baseline moves
        // down a third of the text size to center the digits.
        canvas.drawText((int) percent + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
