/*
 * Provides the two countdown displays: a plain text count on a dimmed background, and a ring drawn
 * by hand that shrinks as time passes. Callers push updates through setRemaining or setCountdown;
 * the ring view redraws itself on each update.
 */
package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

/**
 * The two kinds of view a SimpleBannerView shows: remaining time as text, or a countdown circle.
 */
public class BannerViews {

    public static class TextBannerView extends TextView {

        public TextBannerView(Context context) {
            super(context);
            setTextColor(Color.WHITE);
            // The background is black at alpha 127 of 255, so roughly half transparent.
            setBackgroundColor(Color.argb(127, 0, 0, 0));
        }

        public void setRemaining(int remaining) {
            setText(String.valueOf(remaining));
        }
    }

    /**
     * A ring that empties as current goes from 0 to duration, with the remaining count inside.
     */
    public static class CountdownBannerView extends View {

        public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF bounds = new RectF();
        public int current;
        public int duration;

        public CountdownBannerView(Context context) {
            super(context);
            ringPaint.setColor(Color.WHITE);
            ringPaint.setStyle(Paint.Style.STROKE);
            // A stroke width of 4 matches the inset used in onDraw, so the ring stays inside the
            // view.
            ringPaint.setStrokeWidth(4);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        public void setCountdown(int current, int duration) {
            this.current = current;
            this.duration = duration;
            // invalidate is called so onDraw runs again with the new numbers.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A duration of zero or less draws nothing, which also avoids dividing by zero below.
            if (duration <= 0) {
                return;
            }
            bounds.set(4, 4, getWidth() - 4, getHeight() - 4);
            // For example, duration 5 and current 2 give 0.6 left, so the arc sweeps 216 degrees
            // clockwise from the top (-90). When current passes duration, the value clamps to an
            // empty ring.
            float left = Math.max(0, duration - current) / (float) duration;
            canvas.drawArc(bounds, -90, 360 * left, false, ringPaint);
            textPaint.setTextSize(getHeight() / 2f);
            // Because ascent is negative, this baseline centres the digits vertically in the view.
            canvas.drawText(String.valueOf(Math.max(0, duration - current)), getWidth() / 2f,
                    (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        }
    }
}
