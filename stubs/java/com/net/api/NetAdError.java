// Stand-in for the NetMarvel SDK's load error.
package com.net.api;

public class NetAdError {
    private final int errorCode;
    private final String errorMsg;

    public NetAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
