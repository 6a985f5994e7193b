package com.common.pay;

/**
 * Failures of a request that never got a usable answer, handed to callbacks as code and message.
 * The codes are negative so they never clash with the codes the servers send.
 */
public enum ErrorCode {
    NET_ERR("-1001", "network error"),
    SERVER_ERR("-1002", "server error");

    public final String code;
    public final String msg;

    ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
