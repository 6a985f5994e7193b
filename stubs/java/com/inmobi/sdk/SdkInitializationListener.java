// Stand-in for the InMobi SDK's com.inmobi.sdk.SdkInitializationListener.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    /** error is null on success. */
    void onInitializationComplete(Error error);
}
