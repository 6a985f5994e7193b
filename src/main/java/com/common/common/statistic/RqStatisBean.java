/*
 * Fields are filled by setters and the object is then turned into JSON; appId is the only field
 * with a getter, so the others are read back only through serialization.
 */
package com.common.common.statistic;

import java.util.List;

/**
 * Body of one upload to the old event server: the device and app fields, then the batch of rows
 * under uuid (the batch's UPID). Gson writes the field names as they stand.
 */
public class RqStatisBean {
    private String appId;
    private String adId;
    private String oriChnl;
    private String pkg;
    private String chnl;
    private String devType;
    private String osVer;
    private String deviceId;
    private String adrid;
    private String imei;
    private String imsi;
    private String devsn;
    private String mac;
    private String afid;
    private String camp;
    /**
     * site_id keeps its underscore, unlike the camel-case names around it, so its JSON key has the
     * underscore as well.
     */
    private String site_id;
    private String media;
    /**
     * A primitive long, so it reads 0 until setFstTime is called and is then written as 0, whereas
     * an unset String field stays null, which Gson's default settings leave out of the JSON.
     */
    private long fstTime;
    private String installVer;
    private String uuid;
    private String appVer;
    private String oaid;
    private String proxy;
    private List<StatisticsBean> data;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setOriChnl(String oriChnl) {
        this.oriChnl = oriChnl;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAdrid(String adrid) {
        this.adrid = adrid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAfid(String afid) {
        this.afid = afid;
    }

    public void setCamp(String camp) {
        this.camp = camp;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setFstTime(long fstTime) {
        this.fstTime = fstTime;
    }

    public void setInstallVer(String installVer) {
        this.installVer = installVer;
    }

    /**
     * The caller supplies the batch id here; nothing in this class ties it to the rows in data, so
     * the two must be set together.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    /**
     * Keeps the caller's list itself, not a copy, so rows added to or removed from that list after
     * this call still change what gets serialized.
     */
    public void setData(List<StatisticsBean> data) {
        this.data = data;
    }
}
