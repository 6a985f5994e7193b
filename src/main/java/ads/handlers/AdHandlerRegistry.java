/*
 * Process-wide store of three kinds of handler objects, each in its own string-keyed map, reached
 * through one shared instance; the maps are public, mutable and not synchronized.
 */
package ads.handlers;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import java.util.HashMap;
import java.util.Map;

public final class AdHandlerRegistry {

    public Map<String, MBRewardVideoHandler> rewardVideoHandlers = new HashMap<>();
    public Map<String, MBInterstitialVideoHandler> interstitialVideoHandlers = new HashMap<>();
    public Map<String, MBNewInterstitialHandler> newInterstitialHandlers = new HashMap<>();

    private AdHandlerRegistry() {
    }

    /**
     * Holder idiom: the single instance is created when Holder is first touched, and class
     * initialization makes that creation happen once.
     */
    public static final class Holder {
        public static final AdHandlerRegistry INSTANCE = new AdHandlerRegistry();
    }
}
