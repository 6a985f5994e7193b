/*
 * Request body for the fix order query: seven strings, each set through its own setter. There are
 * no getters, and any field left unset stays null.
 */
package com.common.pay;

/**
 * Body of the fix order query (qryFixOrder.do).
 */
public class PayQueryFixOrderIn {
    private String dbtId;
    private String appId;
    private String chnl;
    private String pkg;
    private String appVer;
    private String deviceId;
    /**
     * userId is set separately from deviceId, and neither setter checks its value.
     */
    private String userId;

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
