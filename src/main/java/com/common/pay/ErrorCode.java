package com.common.pay;

/**
 * Failure codes handed to a request's onFailed(code, msg).
 */
public enum ErrorCode {
    NET_ERR("-100", "network error"),
    SERVER_ERR("-200", "server error");

    public final String code;
    public final String msg;

    ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
