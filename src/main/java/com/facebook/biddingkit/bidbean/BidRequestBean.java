/*
 * One request body, filled in place. The top level uses scalar setters, and getters hand out the
 * eagerly created impList, ext, app and device for callers to fill. None of these nested objects
 * or maps has a setter, so each request keeps the instances created with it, and nothing here
 * reads the scalar values back.
 */
package com.facebook.biddingkit.bidbean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Body of a server-side (S2S) bid request for all bidders of a zone.
 */
public class BidRequestBean {
    /**
     * Int fields default to 0 and String fields to null until their setter runs; no value is
     * validated.
     */
    private int adzType;
    private String zkey;
    private int bidType;
    private String apiVer;
    private int coppa;
    /**
     * Impression lists keyed by an Integer, with no setter. Callers put their own lists into the
     * map that getImpList returns, and a key put twice keeps only its last list.
     */
    private Map<Integer, List<BidImpBean>> impList = new HashMap<>();
    /**
     * Created with the request, so their getters never return null.
     */
    private Ext ext = new Ext();
    private App app = new App();
    private Device device = new Device();

    public void setAdzType(int adzType) {
        this.adzType = adzType;
    }

    public void setZkey(String zkey) {
        this.zkey = zkey;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setApiVer(String apiVer) {
        this.apiVer = apiVer;
    }

    public void setCoppa(int coppa) {
        this.coppa = coppa;
    }

    public Map<Integer, List<BidImpBean>> getImpList() {
        return impList;
    }

    public Ext getExt() {
        return ext;
    }

    public App getApp() {
        return app;
    }

    public Device getDevice() {
        return device;
    }

    public static class Ext {
        /**
         * Integer-keyed buyer ids, filled through getBuyerId; a second put under the same key
         * replaces the first.
         */
        private Map<Integer, String> buyerId = new HashMap<>();
        private String adspace;
        private String pub;
        private String sid;
        private String token;

        public Map<Integer, String> getBuyerId() {
            return buyerId;
        }

        public void setAdspace(String adspace) {
            this.adspace = adspace;
        }

        public void setPub(String pub) {
            this.pub = pub;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * appId is the only collection here and, like buyerId, is filled through its getter.
     */
    public static class App {
        private String bundle;
        private String name;
        private String ver;
        private int orientation;
        private int privacypolicy;
        private Map<Integer, String> appId = new HashMap<>();

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setPrivacypolicy(int privacypolicy) {
            this.privacypolicy = privacypolicy;
        }

        public Map<Integer, String> getAppId() {
            return appId;
        }
    }

    /**
     * Device details, each stored exactly as its setter receives it.
     */
    public static class Device {
        private String ua;
        private int height;
        private int weight;
        private int connectionType;
        private String region;
        private int deviceType;
        private String make;
        private String model;
        private String os;
        private String osv;
        private String language;
        /**
         * Device identifiers are kept as given; nothing here checks or blanks them, so what goes
         * out depends on what the caller sets.
         */
        private String androidId;
        private String oaid;
        private String timeZone;
        private String gaid;
        private String imei;
        private int dnt;
        private int lmt;
        private int js;
        private String macs;

        public void setUa(String ua) {
            this.ua = ua;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setConnectionType(int connectionType) {
            this.connectionType = connectionType;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setOsv(String osv) {
            this.osv = osv;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setGaid(String gaid) {
            this.gaid = gaid;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setDnt(int dnt) {
            this.dnt = dnt;
        }

        public void setLmt(int lmt) {
            this.lmt = lmt;
        }

        public void setJs(int js) {
            this.js = js;
        }

        public void setMacs(String macs) {
            this.macs = macs;
        }
    }
}
