package com.common.route.pay.callback;

public interface TrackPayResultToServerCallback {
    /**
     * Reports a purchase result the game confirmed.
     */
    void trackPayResultToServer(String orderId, String status, String msg, long time);
}
