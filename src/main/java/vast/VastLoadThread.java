/*
 * Thread that loads a VAST ad from the ad's own source and reports through the given listener.
 * start() must be called, not run(), for the load to leave the caller's thread.
 */
package vast;

import android.content.Context;

public class VastLoadThread extends Thread {

    public final VastAd ad;
    public final Context context;
    public final VastLoadListener listener;

    public VastLoadThread(VastAd ad, Context context, VastLoadListener listener) {
        this.ad = ad;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        ad.load(context, ad.source, listener);
    }

}
