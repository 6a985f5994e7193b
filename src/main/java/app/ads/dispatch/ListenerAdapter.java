/*
 * Lets one object serve as four kinds of callback by forwarding each callback to the single stored
 * listener. The listener is cast to the type that callback needs. Only method a reads kind. test,
 * onRequestFinished and onDatabaseReset ignore it, so the caller must store a listener whose type
 * fits whichever callback will fire, or the cast fails at call time.
 */
package app.ads.dispatch;

import ads.network.RequestHandler;
import ads.network.RequestInfo;
import ads.network.RequestListener;

import android.app.Application;
import android.content.ClipData;

import androidx.core.util.Predicate;

import com.my.target.ads.BaseInterstitialAd;
import com.my.target.g6_2;
import com.my.target.instreamads.InstreamAudioAd;
import com.my.target.l_2;
import com.my.target.m_2;
import com.my.target.nativeads.NativeBannerAd;
import com.my.target.q_2;
import com.my.target.t3_2;
import com.my.target.v2;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.db.OnDatabaseResetListener;

public final class ListenerAdapter implements RequestListener, Predicate, l_2.b_2, OnDatabaseResetListener {

    /**
     * Read only in a, where 2 and 3 have their own branches and every other value, 0 and 1
     * included, takes the default.
     */
    public final int kind;

    /**
     * Cast separately in each callback, so one field can hold a predicate, a request handler, an
     * Application or an ad object.
     */
    public final Object listener;

    public ListenerAdapter(Object listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public boolean test(Object obj) {
        // A non-ClipData.Item argument throws ClassCastException before the listener is consulted;
        // otherwise the listener's answer is returned unchanged.
        ClipData.Item item = (ClipData.Item) obj;
        return ((java.util.function.Predicate) this.listener).test(item);
    }

    @Override
    public void a(q_2 data, m_2 status) {
        switch (this.kind) {
            case 2:
                ((BaseInterstitialAd) this.listener).handleResult((t3_2) data, status);
                break;
            case 3:
                InstreamAudioAd.UhGv((InstreamAudioAd) this.listener, (v2) data, status);
                break;
            // Reached for any kind other than 2 or 3.
            default:
                NativeBannerAd.UhGv((NativeBannerAd) this.listener, (g6_2) data, status);
                break;
        }
    }

    @Override // ads.network.RequestListener
    public void onRequestFinished(boolean success, RequestInfo info, String message, int code) {
        RequestHandler.handleRequestFinished((RequestHandler) this.listener, success, info, message, code);
    }

    @Override // net.pubnative.lite.sdk.db.OnDatabaseResetListener
    public void onDatabaseReset() {
        HyBid.nq((Application) this.listener);
    }
}
