// Stand-in for the InMobi SDK's com.inmobi.ads.InMobiAdRequestStatus (why a load failed).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    /**
     * Two codes only; the SDK's also include NO_FILL.
     */
    public enum StatusCode {
        REQUEST_INVALID, AD_NO_LONGER_AVAILABLE
    }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
