/*
 * A DTBAdView subclass that reports every touch event to DetectTouchUtils.viewOnTouch, tagged with
 * the APS package name, before normal dispatch; measuring defers to the superclass.
 */
package caltador;

import android.view.MotionEvent;

import com.amazon.device.ads.DTBAdView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class ApsAdView extends DTBAdView {
    private ApsAdResponse getApsAd() {
        return null;
    }

    protected ApsAdView() {
        super(null);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override // android.view.View
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reporting runs first, so it sees each event whatever super.dispatchTouchEvent returns.
        DetectTouchUtils.viewOnTouch("com.amazon.device.ads", this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
