// Stand-in for the Amazon Publisher Services (APS) ad SDK, which no public registry serves: why a bid request failed.
package com.amazon.device.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
