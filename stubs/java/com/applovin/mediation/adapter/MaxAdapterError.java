// Stand-in for the AppLovin MAX mediation adapter API (an ad service SDK): only the members this project's custom adapter calls.
package com.applovin.mediation.adapter;

import com.applovin.impl.mediation.MaxErrorImpl;

/** An adapter error: a MAX code and message, plus the code and message of the network behind it. */
public class MaxAdapterError extends MaxErrorImpl {
    public static final MaxAdapterError UNSPECIFIED = new MaxAdapterError(-5200, "Unspecified Error");
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No Fill");
    public static final MaxAdapterError NO_CONNECTION = new MaxAdapterError(-5207, "No Connection");
    public static final MaxAdapterError AD_EXPIRED = new MaxAdapterError(-5209, "Ad Expired");
    public static final MaxAdapterError INVALID_CONFIGURATION = new MaxAdapterError(-5202, "Invalid Configuration");

    private final int thirdPartySdkErrorCode;
    private final String thirdPartySdkErrorMessage;

    public MaxAdapterError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, 0, "");
    }

    public MaxAdapterError(int errorCode, String errorMessage, int thirdPartySdkErrorCode, String thirdPartySdkErrorMessage) {
        super(errorCode, errorMessage);
        this.thirdPartySdkErrorCode = thirdPartySdkErrorCode;
        this.thirdPartySdkErrorMessage = thirdPartySdkErrorMessage;
    }

    public int getThirdPartySdkErrorCode() {
        return thirdPartySdkErrorCode;
    }

    public String getThirdPartySdkErrorMessage() {
        return thirdPartySdkErrorMessage;
    }

    @Override
    public String toString() {
        return "MaxAdapterError{code=" + getErrorCode() + ", message=" + getErrorMessage()
                + ", thirdPartySdkErrorCode=" + thirdPartySdkErrorCode
                + ", thirdPartySdkErrorMessage=" + thirdPartySdkErrorMessage + "}";
    }
}
