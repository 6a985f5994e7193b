package com.common.common.announcement.net;

import androidx.annotation.Keep;

/**
 * Common part of the server's answers: a result code and its message.
 */
@Keep
public class NetResultBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
