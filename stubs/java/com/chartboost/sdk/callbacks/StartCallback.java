// Stand-in for the Chartboost SDK's start callback.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

public interface StartCallback {
    /** error is null on success. */
    void onStartCompleted(StartError error);
}
