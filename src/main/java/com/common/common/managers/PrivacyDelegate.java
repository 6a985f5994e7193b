package com.common.common.managers;

/**
 * Told when the privacy confirm page is done.
 */
public interface PrivacyDelegate {
    void onComplete(int errId, String errMsg);
}
