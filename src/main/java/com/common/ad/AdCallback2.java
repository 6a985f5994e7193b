/*
 * Callback for an ad flow with success, skip and failure outcomes.
 */
package com.common.ad;

public interface AdCallback2 {
    void onSuccess(boolean con);

    void onSkip(int skip);

    void onFailed(int error, String msg);
}
