/*
 * Five strings describing the device and app build for the test device report. Each is set through
 * its own setter, and any left unset stays null.
 */
package com.common.pay;

/**
 * Body of the test device report.
 */
public class TestDeviceRequest {
    private String dbtId;
    private String deviceId;
    private String appVer;
    private String pkg;
    private String oaid;

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
