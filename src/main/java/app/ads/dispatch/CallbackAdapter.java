/*
 * Lets one stored object serve as three kinds of callback: an ID callback, a ListenerSet event and
 * a y0_2.a_2 hook. Each callback casts target to the type that its interface expects and forwards
 * the call, so an instance only works for the callbacks that match the object it wraps.
 */
package app.ads.dispatch;

import ads.core.network.AdIdProvider;
import ads.network.AdvertisingIdFetcher;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.my.target.j5_2;
import com.my.target.y0_2;

public final class CallbackAdapter implements AdIdProvider.AdIdCallback, ListenerSet.Event, y0_2.a_2 {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onIdReceived(String id) {
        // The cast throws ClassCastException if this adapter wraps anything other than an
        // AdvertisingIdFetcher when the ID arrives.
        AdvertisingIdFetcher.setIdViaBridge((AdvertisingIdFetcher) target, id);
    }

    @Override
    public void d() {
        ((j5_2.e_2) target).a();
    }

    @Override
    public void invoke(Object listener) {
        DefaultAnalyticsCollector.yPQFI((AnalyticsListener.EventTime) target, (AnalyticsListener) listener);
    }

}
