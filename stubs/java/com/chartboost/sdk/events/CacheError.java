// Stand-in for the Chartboost SDK cache error.
package com.chartboost.sdk.events;

public class CacheError {

    private final Code code;
    private final Exception exception;

    public CacheError(Code code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }

    public Code getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Three codes only, fewer than the Chartboost SDK's cache error codes.
     */
    public enum Code {
        INTERNAL(0), NO_AD_FOUND(1), NO_CACHED_AD(2);

        private final int errorCode;

        Code(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
