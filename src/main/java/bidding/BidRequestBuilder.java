/*
 * Holds the parameters of one bid request as public mutable fields, with a getter for each field
 * and a setter that returns the same instance so calls can be chained, e.g. new
 * BidRequestBuilder().setAppId(a).setPlacementId(p). No method checks or combines values, so
 * whatever is stored is read back unchanged.
 */
package bidding;

/**
 * @功能描述 竞价请求基础参数设置
 */
public class
BidRequestBuilder {
    //发起广告adz
    public String adzTag;
    //发起广告的类型
    public int adzType = 0;
    /**
     * String fields stay null until set, and instl and videoType start at 0 like adzType, so a
     * getter cannot tell an unset int from an explicit 0.
     */
    public String token;
    public String bidName;
    public String appId;
    public String placementId;
    public String zKey;
    //sdk版本
    public String sdkVer;
    //是否插屏广告
    public int instl;
    public String impressionId;
    public String platId;
    public int videoType;


    public String getAdzTag() {
        return adzTag;
    }

    public int getAdzType() {
        return adzType;
    }

    public String getAppId() {
        return appId;
    }

    public String getBidName() {
        return bidName;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public int getInstl() {
        return instl;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlatId() {
        return platId;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public String getToken() {
        return token;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getzKey() {
        return zKey;
    }

    /**
     * Each setter assigns its field and returns this, so a chain writes into one shared instance;
     * reusing a builder for another request keeps every earlier value not overwritten.
     */
    public BidRequestBuilder setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidRequestBuilder setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }

    public BidRequestBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequestBuilder setBidName(String bidName) {
        this.bidName = bidName;
        return this;
    }

    public BidRequestBuilder setImpressionId(String impressionId) {
        this.impressionId = impressionId;
        return this;
    }

    public BidRequestBuilder setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequestBuilder setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequestBuilder setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequestBuilder setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public BidRequestBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public BidRequestBuilder setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    public BidRequestBuilder setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }
}
