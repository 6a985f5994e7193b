package com.common.common.managers;

/**
 * Told when the privacy confirm page is done: an error id (0 on success) and a message.
 */
public interface PrivacyDelegate {
    void onComplete(int errId, String errMsg);
}
