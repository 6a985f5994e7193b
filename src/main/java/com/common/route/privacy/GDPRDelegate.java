package com.common.route.privacy;

public interface GDPRDelegate {
    /**
     * Result of the consent information request: a code and a message.
     */
    void onComplete(int code, String msg);
}
