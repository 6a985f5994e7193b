/*
 * Packs a target object and a case number into a Runnable, so many different no-argument calls can
 * share one class when posted to a thread or handler. run() switches on caseIndex, casts target to
 * the type that branch needs and makes one static or instance call on it. Cases 0 to 12 each name
 * one call, and every other value falls through to the VideoAd branch.
 */
package app.ads.dispatch;

import ads.network.AdvertisingIdFetcher;

import android.content.Context;
import android.webkit.WebView;

import com.applovin.impl.mediation.debugger.b_2;
import com.applovin.impl.sdk.d.g_2;
import com.chartboost.sdk.impl.a_2;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.my.target.common.views.StarsRatingView;
import com.my.tracker.recsys.OfferRequest;

import io.bidmachine.UserAgentProvider;

import net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity;
import net.pubnative.lite.sdk.vpaid.VideoAd;

public final class CleanupRunnable implements Runnable {
    /**
     * Picks the branch in run(). A value outside 0 to 12, negatives included, runs the default
     * VideoAd call rather than doing nothing.
     */
    public final int caseIndex;
    /**
     * Must match the type cast in the branch chosen by caseIndex, or run() throws
     * ClassCastException.
     */
    public final Object target;

    public CleanupRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                AdvertisingIdFetcher.fillUnknownViaBridge((AdvertisingIdFetcher) target);
                break;
            case 1:
                ((b_2) target).showMediationDebugger();
                break;
            case 2:
                ((WebView) target).destroy();
                break;
            case 3:
                g_2.UhGv((g_2) target);
                break;
            case 4:
                a_2.a((a_2) target);
                break;
            case 5:
                SsMediaSource.UhGv((SsMediaSource) target);
                break;
            case 6:
                DefaultTimeBar.UhGv((DefaultTimeBar) target);
                break;
            case 7:
                StarsRatingView.UhGv((StarsRatingView) target);
                break;
            case 8:
                com.my.tracker.obfuscated.a_2.qs((com.my.tracker.obfuscated.a_2) target);
                break;
            case 9:
                OfferRequest.nq((OfferRequest) target);
                break;
            case 10:
                io.bidmachine.nq_2.UhGv((io.bidmachine.nq_2) target);
                break;
            case 11:
                // Here target is a Context handed straight to UserAgentProvider, not an object of
                // that class.
                UserAgentProvider.UhGv((Context) target);
                break;
            case 12:
                ((MraidRewardedActivity) target).handleBackClickability();
                break;
            default:
                VideoAd.Mq((VideoAd) target);
                break;
        }
    }

}
