/*
 * Each time a global layout pass runs, this resets the banner's qfYT view to the width and height
 * given at construction. It keeps that size in place after layout changes.
 */
package app.bannerad;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.mbrg.adapter.custom.banneradapter.MBridgeCustomAdapterBanner;

public class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MBridgeCustomAdapterBanner banner;
    public final int width;
    public final int height;

    public BannerLayoutListener(MBridgeCustomAdapterBanner banner, int width, int height) {
        this.banner = banner;
        this.width = width;
        this.height = height;
    }
    @Override
    public void onGlobalLayout() {
        // qfYT must already have layout params, such as from being added to a parent; otherwise
        // this line throws NullPointerException.
        ViewGroup.LayoutParams layoutParams = banner.qfYT.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        banner.qfYT.setLayoutParams(layoutParams);
    }
}
