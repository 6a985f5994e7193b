// Stand-in for the Bigo Ads SDK entry class: consent is kept, init completes at once on the main thread. No network.
package sg.bigo.ads;

import android.content.Context;

import adstub.Placeholder;
import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {

    private static boolean consent;

    public static void setUserConsent(Context context, ConsentOptions option, boolean granted) {
        consent = granted;
    }

    public static void initialize(Context context, AdConfig config, final InitListener listener) {
        Placeholder.remember(context);
        if (listener != null) {
            Placeholder.post(listener::onInitialized);
        }
    }

    public interface InitListener {
        void onInitialized();
    }
}
