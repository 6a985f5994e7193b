package com.common.route.privacy;

public interface NewGDPRDelegate {
    /**
     * Result of a GDPR request: the request type or error code, the page's result code and a
     * message.
     */
    void onComplete(int errCode, int postCode, String message);
}
