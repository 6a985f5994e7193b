/*
 * A RelativeLayout that remembers where the most recent touch-down landed, so callers can read
 * those coordinates later. The other overridden touch and listener methods only delegate to the
 * superclass.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BannerLayout extends RelativeLayout {
    public void setOnTouchListener (OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public BannerLayout(Context context) {
        super(context);
    }

    public  boolean dispatchTouchEvent (MotionEvent ev)
    {
        // Only ACTION_DOWN is recorded, so later moves do not overwrite it and the getters keep
        // the press start. The X and Y values are relative to this view and stay 0 until the first
        // touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            mBanner_X=ev.getX();
            mBanner_Y=ev.getY();
        }
        // Coordinates are stored before dispatch, so they are already current while children
        // handle the event.
        return super.dispatchTouchEvent( ev);
    }

    private float mBanner_Y;
    private float mBanner_X;

    public float getBanner_X() {
        return mBanner_X;
    }

    public float getBanner_Y() {
        return mBanner_Y;
    }
}
