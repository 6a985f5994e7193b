// Stand-in for the AppLovin MAX mediation adapter API (an ad service SDK): only the members this project's custom adapter calls.
package com.applovin.impl.mediation;

public class MaxErrorImpl {
    private final int errorCode;
    private final String errorMessage;

    public MaxErrorImpl(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
