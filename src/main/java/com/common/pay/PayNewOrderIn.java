/*
 * Holds the request fields for creating a pay order: app and device details, user, product, price,
 * pay channel and several channel and attribution identifiers. Callers fill it through the
 * setters. Only bizInfo and chnl2Flag can be read back through getters, and toString renders every
 * field for logging. The os, currency and amount fields start with defaults, while every other
 * field stays null until its setter is called.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayNewOrderIn implements Serializable {

    private String dbtId;
    private String gameId;
    private String appVer;
    private String pkg;
    private String chnl;
    private String model;
    /**
     * Starts as "1", so a caller that never calls setOs still gets a non-null value here.
     */
    private String os = "1";
    private String osVer;
    private String deviceId;
    private String userId;
    private String lang;
    private String prodId;
    private String prodName;
    private String body;//描述
    /**
     * Starts as "CNY", so a caller that never calls setCurrency gets that value, and
     * setCurrency(null) clears it.
     */
    private String currency = "CNY";//币种
    /**
     * Zero until setAmount is called, and nothing here checks sign or range. A float holds only
     * the nearest binary value, so 0.1f is not exactly one tenth.
     */
    private float amount = 0;
    private String payChnl;//支付渠道
    private String payChnl2;
    private String instVer;
    private String androidId;
    private String idfa;
    private String payAppId;
    private String ext1;
    private String ext2;
    private String chnlFlag;
    private String chnlCountry;
    private String chnlAb;
    private String chnlAzb;
    private String gaid;//google advertising id
    private String afid;
    private String afsource;
    private String afcampaign;
    private String afsite;
    private String oaid;
    private String adid;
    private String chnl2Flag;
    private String bizInfo;

    /**
     * One of only two getters; the other fields can be read only through toString or by
     * reflection.
     */
    public String getBizInfo() {
        return bizInfo;
    }

    public String getChnl2Flag() {
        return chnl2Flag;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAfcampaign(String afcampaign) {
        this.afcampaign = afcampaign;
    }

    public void setAfid(String afid) {
        this.afid = afid;
    }

    public void setAfsite(String afsite) {
        this.afsite = afsite;
    }

    public void setAfsource(String afsource) {
        this.afsource = afsource;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setBizInfo(String bizInfo) {
        this.bizInfo = bizInfo;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setChnl2Flag(String chnl2Flag) {
        this.chnl2Flag = chnl2Flag;
    }

    public void setChnlAb(String chnlAb) {
        this.chnlAb = chnlAb;
    }

    public void setChnlAzb(String chnlAzb) {
        this.chnlAzb = chnlAzb;
    }

    public void setChnlCountry(String chnlCountry) {
        this.chnlCountry = chnlCountry;
    }

    public void setChnlFlag(String chnlFlag) {
        this.chnlFlag = chnlFlag;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setInstVer(String instVer) {
        this.instVer = instVer;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Replaces the "1" default outright; null is stored as given and later printed as os='null'.
     */
    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPayAppId(String payAppId) {
        this.payAppId = payAppId;
    }

    public void setPayChnl(String payChnl) {
        this.payChnl = payChnl;
    }

    public void setPayChnl2(String payChnl2) {
        this.payChnl2 = payChnl2;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. String fields are wrapped in single quotes, so a
        // null prints as 'null', while amount is printed bare, e.g. 12.5f becomes amount=12.5. The
        // result includes the device and advertising identifiers exactly as they were set.
        return "PayNewOrderIn{" +
                "dbtId='" + dbtId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", appVer='" + appVer + '\'' +
                ", pkg='" + pkg + '\'' +
                ", chnl='" + chnl + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", osVer='" + osVer + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", lang='" + lang + '\'' +
                ", prodId='" + prodId + '\'' +
                ", prodName='" + prodName + '\'' +
                ", body='" + body + '\'' +
                ", currency='" + currency + '\'' +
                ", amount=" + amount +
                ", payChnl='" + payChnl + '\'' +
                ", payChnl2='" + payChnl2 + '\'' +
                ", instVer='" + instVer + '\'' +
                ", androidId='" + androidId + '\'' +
                ", idfa='" + idfa + '\'' +
                ", payAppId='" + payAppId + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", chnlFlag='" + chnlFlag + '\'' +
                ", chnlCountry='" + chnlCountry + '\'' +
                ", chnlAb='" + chnlAb + '\'' +
                ", chnlAzb='" + chnlAzb + '\'' +
                ", gaid='" + gaid + '\'' +
                ", afid='" + afid + '\'' +
                ", afsource='" + afsource + '\'' +
                ", afcampaign='" + afcampaign + '\'' +
                ", afsite='" + afsite + '\'' +
                ", oaid='" + oaid + '\'' +
                ", adid='" + adid + '\'' +
                ", chnl2Flag='" + chnl2Flag + '\'' +
                ", bizInfo='" + bizInfo + '\'' +
                '}';
    }
}
