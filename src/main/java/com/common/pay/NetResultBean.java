package com.common.pay;

/**
 * The code and message every pay server answer starts with; "0" or "0000" is success.
 */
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
