package com.common.route.ads.callback;

public interface AdsFeedCallback {
    /**
     * The feed ad request failed: a message and an error code (-1 when no ads provider exists).
     */
    void onRequestFeedAdFail(String message, int code);
}
