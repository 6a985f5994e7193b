// Stand-in for the AppLovin MAX mediation adapter API (an ad service SDK): only the members this project's custom adapter calls.
package com.applovin.mediation.adapter;

import com.applovin.impl.mediation.MaxErrorImpl;

/** An adapter error: a MAX code and message, plus the code and message of the network behind it. */
public class MaxAdapterError extends MaxErrorImpl {
    public static final MaxAdapterError UNSPECIFIED = new MaxAdapterError(-1, "Unspecified");
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(-2, "No fill");
    public static final MaxAdapterError NO_CONNECTION = new MaxAdapterError(-3, "No connection");
    public static final MaxAdapterError AD_EXPIRED = new MaxAdapterError(-4, "Ad expired");
    public static final MaxAdapterError INVALID_CONFIGURATION = new MaxAdapterError(-5, "Invalid configuration");

    private final int thirdPartySdkErrorCode;
    private final String thirdPartySdkErrorMessage;

    private MaxAdapterError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, 0, "");
    }

    public MaxAdapterError(int errorCode, String errorMessage, int thirdPartySdkErrorCode, String thirdPartySdkErrorMessage) {
        super(errorCode, errorMessage);
        this.thirdPartySdkErrorCode = thirdPartySdkErrorCode;
        this.thirdPartySdkErrorMessage = thirdPartySdkErrorMessage;
    }

    @Override
    public String toString() {
        return "MaxAdapterError{code=" + getErrorCode() + ", message=" + getErrorMessage()
                + ", thirdPartySdkErrorCode=" + thirdPartySdkErrorCode
                + ", thirdPartySdkErrorMessage=" + thirdPartySdkErrorMessage + "}";
    }
}
