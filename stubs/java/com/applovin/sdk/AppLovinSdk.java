// Stand-in for the AppLovin SDK entry object (an ad service SDK): one instance per application holding the settings the
// project gives it. No ad network is reached.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context applicationContext;
    private String mediationProvider;
    private String userIdentifier;
    /** Set once initializeSdk has answered. */
    private boolean initialized;
    private final AppLovinAdService adService = new AppLovinAdService();

    protected AppLovinSdk(Context context) {
        this.applicationContext = context != null && context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        return getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /** Starts the SDK: answers on the main thread with the device's country, as no server is reached. */
    public void initializeSdk(final SdkInitializationListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration(java.util.Locale.getDefault().getCountry()));
            }
        });
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The mediation debugger is a screen of the real SDK; with no networks here there is nothing to show. */
    public void showMediationDebugger() {
    }
}
