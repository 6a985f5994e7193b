package com.common.route.pay.callback;

public interface TrackPlatPayResultToServerCallback {
    /**
     * Reports a purchase result from the payment platform.
     */
    void trackPlatPayResultToServer(String orderId, String status, String msg, String platOrderNo, long time, String ext);
}
