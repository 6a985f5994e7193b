/*
 * An abstract interstitial adapter that adds nothing to InterstitialAdBase; its constructor passes
 * every argument straight to the base.
 */
package ads.adapter;

import android.content.Context;

import ads.config.AdPlatDistribConfig;
import ads.config.InterstitialConfig;
import ads.listener.AdCallback3;

public abstract class AbstractAdAdapter extends InterstitialAdBase {


    public AbstractAdAdapter(Context cxt, InterstitialConfig adz, AdPlatDistribConfig adPlt, AdCallback3 listener) {
        super(cxt, adz, adPlt, listener);
    }



}
