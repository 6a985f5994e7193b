// Stand-in for the HyBid (PubNative) SDK entry: keeps the flags, init finishes at once on the main thread.
package net.pubnative.lite.sdk;

import android.app.Application;

import adstub.Placeholder;

public class HyBid {

    private static boolean coppaEnabled;
    private static boolean initialised;

    public static void setCoppaEnabled(boolean enabled) {
        coppaEnabled = enabled;
    }

    public static void initialize(String appToken, Application application, final InitialisationListener listener) {
        Placeholder.remember(application);
        initialised = true;
        if (listener != null) {
            Placeholder.post(() -> listener.onInitialisationFinished(true));
        }
    }

    /** A scrambled internal hook, kept as the callers spell it (run after the SDK database reset): nothing to do. */
    public static void nq(Application application) {
    }

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }
}
