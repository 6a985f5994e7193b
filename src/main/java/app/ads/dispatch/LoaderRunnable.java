/*
 * Stores a target and one argument as plain Object fields and defers a single static call until
 * run. When run is invoked, kind selects one of twelve branches and casts both fields to that
 * branch's types. Kinds 0 to 10 are explicit, and anything else reaches the final call. Run reads
 * only final fields, so calling it again repeats the same call with the same objects.
 */
package app.ads.dispatch;

import ads.network.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.amazon.device.ads.DTBAdView;
import com.applovin.exoplayer2.l.w_2;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.e.q_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.nativeAd.e_2;
import com.applovin.impl.sdk.utils.l_2;
import com.applovin.impl.sdk.utils.m_2;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.t0_2;
import com.my.target.e5_2;
import com.my.target.h2_2;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerAttribution;

import net.pubnative.lite.sdk.utils.PNBitmapDownloader;

public final class LoaderRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg1;

    /**
     * No checks are made here. A null or mistyped target or arg1 only shows up when run reaches
     * its cast or call.
     */
    public LoaderRunnable(Object target, Object arg1, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ImageLoader.runShowBitmap((ImageLoader) this.target, (Bitmap) this.arg1);
                return;
            case 1:
                DTBAdView.UhGv((DTBAdView) this.target, (String) this.arg1);
                return;
            case 2:
                w_2.UhGv((w_2) this.target, (w_2.b_2) this.arg1);
                return;
            case 3:
                q_2.UhGv((q_2) this.target, (Runnable) this.arg1);
                return;
            case 4:
                e_2.UhGv((e_2) this.target, (AppLovinNativeAdImpl) this.arg1);
                return;
            // In this branch the target slot holds a Uri and arg1 an ImageView, so target need not
            // be an instance of the called class.
            case 5:
                l_2.qs((Uri) this.target, (ImageView) this.arg1);
                return;
            // Here target carries a load listener and arg1 the error handed to it.
            case 6:
                m_2.Arw((AppLovinNativeAdLoadListener) this.target, (AppLovinError) this.arg1);
                return;
            case 7:
                t0_2.e((BannerCallback) this.target, (Banner) this.arg1);
                return;
            case 8:
                e5_2.UhGv((e5_2) this.target, (Context) this.arg1);
                return;
            case 9:
                h2_2.nq((h2_2) this.target, (Context) this.arg1);
                return;
            // The fully qualified name is needed because the imported e_2 from another package
            // already uses that simple name.
            case 10:
                com.my.tracker.obfuscated.e_2.UhGv((MyTracker.AttributionListener) this.target, (MyTrackerAttribution) this.arg1);
                return;
            // Every kind outside 0 to 10, negatives included, takes this branch.
            default:
                PNBitmapDownloader.UhGv((PNBitmapDownloader) this.target, (Bitmap) this.arg1);
        }
    }
}
